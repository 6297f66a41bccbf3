/*
 * Runnable that asks the schedule web service for one user's game schedule over SOAP and mirrors
 * the answer into the local game_schedule table. It reads the URL, namespace, method and action
 * names from the shared ScoreSyncManager, and writes the parsed status back into that manager's
 * status field, where other code can read the last result. On SUCCESS the table is cleared and the
 * raw response stored; on NO_SCHEDULE it is only cleared; any other status leaves it untouched.
 * The manager's database must be set before run starts, and it is closed however run ends.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

final class GameScheduleFetcher
		implements
			Runnable {
	final ScoreSyncManager manager;
	private final String userId;

	GameScheduleFetcher(ScoreSyncManager scheduleManager,
			String userId) {
		manager = scheduleManager;
		this.userId = userId;
	}

	public final void run() {
		try {
			SoapRequest soaprequest = new SoapRequest(
					manager.scheduleNamespace,
					manager.getScheduleMethod);
			soaprequest.addProperty("UserId", userId);
			SoapEnvelope soapenvelope = new SoapEnvelope(
					100);
			soapenvelope
					.setOutputSoapObject(soaprequest);
			SoapTransport soaptransport = new SoapTransport(
					manager.scheduleUrl);
			ArrayList arraylist = new ArrayList();
			// Connection: close asks the server not to keep the socket open after this single
			// call.
			arraylist.add(new HttpHeader("Connection",
					"close"));
			soaptransport.call(
					manager.getScheduleAction,
					soapenvelope, arraylist);
			SoapResponse response = (SoapResponse) soapenvelope
					.getResponse();
			FileUtils.writeToSdcard(
					"getScheduleOfUserForGame.txt",
					response.toString());
			// The body must be a JSON array whose first object holds a status string; anything
			// else throws JSONException, which skips the table update and the reckless-behaviour
			// check.
			JSONObject jsonobject = (new JSONArray(
					response.toString()))
					.getJSONObject(0);
			manager.status = jsonobject
					.getString("status");
			soaptransport.reset();
			if (manager.status != null) {
				if (manager.status
						.equalsIgnoreCase("SUCCESS")) {
					jsonobject
							.getString("schedule");
					manager.database
							.deleteTables("game_schedule");
					Hashtable hashtable = new Hashtable();
					hashtable.put("user_id", userId);
					hashtable.put("game_response",
							response.toString());
					manager.database.insertnew(
							"game_schedule", hashtable);
				} else if (manager.status
						.equalsIgnoreCase(
								"NO_SCHEDULE")) {
					manager.database
							.deleteTables("game_schedule");
				}
			}
			// Runs whatever status came back, including none matching, but is skipped when any
			// exception above is thrown.
			manager.checkRecklessBehaviour(userId);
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
			manager.database.close();
		}
	}
}
