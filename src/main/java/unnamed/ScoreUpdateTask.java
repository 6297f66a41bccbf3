/*
 * Worker started by PlayerScoreSync.UpdatePlayerScore that sends each unprocessed score row to the
 * coin-update service and records the result locally. For each row it sends the user id, game name
 * and coin count. On SUCCESS it stores the returned balance for that user and marks the row by its
 * id. Results pass back through the owner's userId, status, balance and hadFailure fields. After
 * the loop it hands over to the owner's single-player upload, and it closes the owner's database
 * however run ends.
 */
package unnamed;

import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

final class ScoreUpdateTask
		implements
			Runnable {
	final PlayerScoreSync owner;

	ScoreUpdateTask(PlayerScoreSync manager) {
		owner = manager;
	}

	public final void run() {
		try {
			// Reset at the start so a failure from an earlier run does not carry over; any
			// non-SUCCESS status in this pass sets it.
			owner.hadFailure = false;
			Cursor cursor = owner.database
					.getUnprocessedScores();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					SoapRequest soaprequest = new SoapRequest(
							owner.gameNamespace,
							owner.updateCoinsMethod);
					owner.userId = cursor
							.getString(cursor
									.getColumnIndex("user_id"));
					soaprequest.addProperty("UserId",
							owner.userId);
					soaprequest.addProperty(
							"gameName",
							cursor.getString(cursor
									.getColumnIndex("game_name")));
					soaprequest.addProperty(
							"correctAnswerCount",
							cursor.getString(cursor
									.getColumnIndex("coins")));
					String entryId = cursor
							.getString(cursor
									.getColumnIndex("id"));
					SoapEnvelope soapenvelope = new SoapEnvelope(
							100);
					soapenvelope
							.setOutputSoapObject(soaprequest);
					SoapTransport soaptransport = new SoapTransport(
							owner.updateCoinsUrl);
					ArrayList arraylist = new ArrayList();
					arraylist.add(new HttpHeader(
							"Connection", "close"));
					soaptransport
							.call(owner.updateCoinsAction,
									soapenvelope,
									arraylist);
					SoapResponse response = (SoapResponse) soapenvelope
							.getResponse();
					// Any exception from here on ends the whole loop, so later rows wait for
					// another run and the single-player upload is skipped.
					JSONObject jsonobject = (new JSONArray(
							response.toString()))
							.getJSONObject(0);
					owner.status = jsonobject
							.getString("status");
					soaptransport.reset();
					// A non-SUCCESS row is not passed to updateplayerscore, so it keeps the state
					// it had.
					if (owner.status != null)
						if (owner.status
								.equalsIgnoreCase(
										"SUCCESS")) {
							owner.balance = jsonobject
									.getString("balance");
							owner.database
									.updateCoins(
											owner.userId,
											owner.balance);
							owner.database
									.updateplayerscore(entryId);
						} else {
							owner.hadFailure = true;
						}
					if (cursor.isLast()
							&& owner.hadFailure);
				}
			}
			cursor.close();
			owner.syncsinglePlayerResponse();
		} catch (SoapFault soapfaultexception) {
			soapfaultexception.printStackTrace();
		} catch (NetworkException networkexception) {
			networkexception.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		} catch (XmlPullParserException xmlpullparserexception) {
			xmlpullparserexception.printStackTrace();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		} finally {
			owner.database.close();
		}
	}
}
