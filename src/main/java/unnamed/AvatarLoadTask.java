/*
 * Asks a SOAP service for the avatar details of avatarActivity.userId, using a namespace, URL and
 * action read from string resources. It takes the avatar name and image string from the first
 * element of the JSON array in the reply and saves them through databaseHelper.updateavatarname.
 * onPreExecute shows the activity's progressDialog, and doInBackground does the network and
 * database work off the UI thread. onPostExecute dismisses the dialog and leaves the activity.
 * Failures are printed and swallowed, so the navigation in onPostExecute runs even when nothing
 * was saved.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.obmetix.main.AvatarActivity;
import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.R;
import com.obmetix.main.ShopActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

// Loads the user's avatar details in a background thread and stores them locally
public final class AvatarLoadTask extends AsyncTask<Void, Void, Void> {

	/**
	 * The task reads userId, databaseHelper, progressDialog and returnActivity from this activity.
	 */
	final AvatarActivity avatarActivity;

	/**
	 * The activity's fields must be set before execute is called, because onPreExecute already
	 * uses progressDialog.
	 */
	AvatarLoadTask(AvatarActivity activity) {
		this.avatarActivity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String namespace = avatarActivity.getResources().getString(
					R.string.avatarWS);
			String sUrl = avatarActivity.getResources().getString(
					R.string.avatarWS_URL);
			String mySoapAction = avatarActivity.getResources().getString(
					R.string.getMyAvatarDetails);

			SoapRequest soapRequest = new SoapRequest(namespace,
					"getMyAvatarDetails");

			// The request carries a single property, UserId, taken from the activity.
			soapRequest.addProperty("UserId", avatarActivity.userId);

			SoapEnvelope soapEnvelope = new SoapEnvelope(100);

			soapEnvelope.setOutputSoapObject(soapRequest);
			SoapTransport transport = new SoapTransport(sUrl);
			ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
			// Asks the server to close the connection after this one call.
			headers.add(new HttpHeader("Connection", "close"));
			transport.call(mySoapAction, soapEnvelope,
					headers);

			SoapResponse soapResponse = (SoapResponse) soapEnvelope
					.getResponse();

			// The reply text is parsed as a JSON array and only element 0 is read, so an empty
			// array throws JSONException, which is caught below and skips the database update.
			JSONArray myAvatars = new JSONArray(soapResponse.toString());
			JSONObject myAvatar = myAvatars.getJSONObject(0);
			String avatarname = myAvatar.getString("avatar");
			String strAvatarImageString = myAvatar
					.getString("avatarImageString");
			avatarActivity.databaseHelper.updateavatarname(avatarActivity.userId, avatarname,
					strAvatarImageString);

		} catch (SoapFault e) {
			// Every caught failure is only printed; the method still returns null and
			// onPostExecute proceeds.
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The dialog shown in onPreExecute is dismissed here on the UI thread, before the activity
		// finishes.
		avatarActivity.progressDialog.dismiss();

		// Any returnActivity other than "DashBoardActivity" (case ignored) leads to ShopActivity.
		// The avatar activity finishes either way.
		if (avatarActivity.returnActivity.equalsIgnoreCase("DashBoardActivity")) {
			Intent intent = new Intent(
					avatarActivity.getApplicationContext(), DashBoardActivity.class);
			avatarActivity.startActivity(intent);
			avatarActivity.finish();
		} else {
			Intent intent = new Intent(
					avatarActivity.getApplicationContext(), ShopActivity.class);
			avatarActivity.startActivity(intent);
			avatarActivity.finish();
		}
	}

	@Override
	protected void onPreExecute() {
		avatarActivity.progressDialog.show();
		super.onPreExecute();
	}

}
