/*
 * AsyncTask that sends the player's correct-answer count to the update-coins service behind a
 * non-cancelable spinner and then opens ResultStudioActivity. onPreExecute shows the dialog on the
 * UI thread. doInBackground makes the SOAP call, saves the returned balance through userService,
 * posts a success or error toast and calls syncsinglePlayerResponse. onPostExecute dismisses the
 * dialog, passes the score texts and tableNumbers to the result screen and finishes the play
 * activity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.obmetix.main.ResultStudioActivity;
import com.obmetix.main.StudioPlayActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class SinglePlayerUpdateTask extends AsyncTask<Void, Void, Void>
{
  final StudioPlayActivity activity;
  
  SinglePlayerUpdateTask(StudioPlayActivity activity)
  {
    this.activity = activity;
  }
  
  protected final Void doInBackground(Void[] params)
  {
    try
    {
      SoapRequest request = new SoapRequest(this.activity.gameResponseWsName, this.activity.updateCoinsMethod);
      request.addProperty("UserId", this.activity.userId);
      request.addProperty("gameName", this.activity.gameType);
      // Sent as an Integer; ScoreSyncRunnable sends its stored coins column under the same
      // property name.
      request.addProperty("correctAnswerCount", Integer.valueOf(this.activity.correctCount));
      SoapEnvelope envelope = new SoapEnvelope(100);
      envelope.setOutputSoapObject(request);
      SoapTransport transport = new SoapTransport(this.activity.gameResponseWsUrl);
      ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
      headers.add(new HttpHeader("Connection", "close"));
      transport.call(this.activity.updateCoinsMethodResource, envelope, headers);
      SoapResponse soapResponse;
      soapResponse = (SoapResponse)envelope.getResponse();
      // Same reply shape as in ScoreSyncRunnable: a JSON array whose first object has status and
      // balance.
      JSONArray json = new JSONArray(soapResponse.toString());  
      JSONObject jObject = json.getJSONObject(0);  
      activity.updateStatus = jObject.getString("status");
      transport.reset();
      // Any status other than SUCCESS, ignoring case, shows the error toast; a thrown exception
      // shows no toast at all.
      if (activity.updateStatus.equalsIgnoreCase("SUCCESS"))
      {
        activity.balance = jObject.getString("balance");
        activity.userService.updateCoins(activity.userId, activity.balance);
        activity.runOnUiThread(new StudioUpdateSuccessToast(this));
      }else {
    	activity.runOnUiThread(new UpdateErrorToast(this));
      }    

      // Runs whenever the coins call returned without throwing, whatever its status.
      activity.syncsinglePlayerResponse();
    }
    catch (SoapFault em)
    {
      em.printStackTrace();
    }
    catch (NetworkException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (XmlPullParserException e)
    {
      e.printStackTrace();
    }
	catch (JSONException e)
	{
	  e.printStackTrace();
	}
    // Every path returns null, so onPostExecute runs and leaves the screen even after a failed
    // update.
    return null;
  }
  
  protected final void onPostExecute(Void result)
  {
    super.onPostExecute(result);
    activity.submitButton.setEnabled(false);
    activity.progressDialog.dismiss();
    Intent intent = new Intent(activity.getApplicationContext(), ResultStudioActivity.class);
    // The text of the score views is passed, not the int counters.
    intent.putExtra("correct", activity.correctScoreView.getText().toString());
    intent.putExtra("wrong", activity.wrongScoreView.getText().toString());
    intent.putExtra("table_for_number", activity.tableNumbers);
    activity.startActivity(intent);
    activity.finish();
  }
  
  protected final void onPreExecute()
  {
    activity.progressDialog = new ProgressDialog(activity);
    activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    activity.progressDialog.setTitle("Times Tables Rock Stars");
    activity.progressDialog.setMessage("Updating...");
    activity.progressDialog.setIndeterminate(false);
    activity.progressDialog.setProgress(100);
    // Not cancelable, so the player cannot dismiss the spinner before the task ends.
    activity.progressDialog.setCancelable(false);
    activity.progressDialog.show();
    super.onPreExecute();
  }
}
