/*
 * Submits the game's correct-answer count to a SOAP service and then shows the result screen.
 * onPreExecute shows a spinner dialog that cannot be cancelled. doInBackground sends UserId,
 * gameName and correctAnswerCount and stores the returned coin balance on success. It posts a
 * success or error runnable to the UI thread, then syncs single-player responses whatever the
 * outcome. onPostExecute disables submit, dismisses the dialog and opens the result screen with
 * the score extras, then finishes the activity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.obmetix.main.GaragePlayActivity;
import com.obmetix.main.ResultActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class SubmitScoreTask extends AsyncTask<Void, Void, Void>
{
	final GaragePlayActivity activity;
		
  SubmitScoreTask(final GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  protected final Void doInBackground(Void[] params)
  {
    try
    {
        SoapRequest request = new SoapRequest(activity.gameResponseNamespace, activity.updateCoinsMethod);
        request.addProperty("UserId", activity.userId);
        request.addProperty("gameName", activity.gameType);
        request.addProperty("correctAnswerCount", Integer.valueOf(activity.correctScore));
        SoapEnvelope envelope = new SoapEnvelope(100);
        envelope.setOutputSoapObject(request);
        SoapTransport transport = new SoapTransport(activity.gameResponseUrl);
        ArrayList headers = new ArrayList();
        HttpHeader connectionHeader = new HttpHeader("Connection", "close");
        headers.add(connectionHeader);
        transport.call(activity.updateCoinsAction, envelope, headers);
        SoapResponse response = (SoapResponse)envelope.getResponse();
        // The reply must be a JSON array; only its first element is read. An empty array throws
        // JSONException, which is caught below, so nothing is updated and no toast appears.
        JSONArray responseArray = new JSONArray(response.toString());
        JSONObject responseJson = responseArray.getJSONObject(0);
        // The status is kept on the activity, and the check ignores case, so "success" also
        // matches.
        activity.status = responseJson.getString("status");
        transport.reset();
        if (activity.status.equalsIgnoreCase("SUCCESS"))
        {
          activity.coinBalance = responseJson.getString("balance");
          activity.dataService.updateCoins(activity.userId, activity.coinBalance);
          // doInBackground runs off the UI thread, so the toasts are posted to it through
          // runOnUiThread.
          activity.runOnUiThread(new GarageUpdateSuccessToast(this));
        }
        else
        {
          activity.runOnUiThread(new ShowUpdateErrorRunnable(this));
        }
    }
    catch (SoapFault e)
    {
      // Each listed failure is only logged; control still reaches the sync below, and
      // onPostExecute still navigates.
      e.printStackTrace();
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
    // The sync runs after success, after a rejected status, and after any caught exception alike.
    this.activity.syncsinglePlayerResponse();
    
    return null;
  }
  
  protected final void onPostExecute(Void result)
  {
    super.onPostExecute(result);
    // Submit is disabled before leaving, so a second tap cannot start another submission.
    this.activity.submitButton.setEnabled(false);
    // The dialog created in onPreExecute is dismissed here; both callbacks run on the UI thread.
    this.activity.progressDialog.dismiss();
    Intent intent = new Intent(this.activity.getApplicationContext(), ResultActivity.class);
    intent.putExtra("correct", this.activity.correctScoreText.getText().toString());
    intent.putExtra("wrong", this.activity.wrongScoreText.getText().toString());
    intent.putStringArrayListExtra("list", this.activity.list);
    this.activity.startActivity(intent);
    this.activity.finish();
  }

  protected final void onPreExecute()
  {
    this.activity.progressDialog = new ProgressDialog(this.activity);
    this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    this.activity.progressDialog.setTitle("Times Tables Rock Stars");
    this.activity.progressDialog.setMessage("Updating...");
    this.activity.progressDialog.setIndeterminate(false);
    this.activity.progressDialog.setProgress(100);
    // The dialog is not cancellable, so Back cannot dismiss it while the submission is still
    // running.
    this.activity.progressDialog.setCancelable(false);
    this.activity.progressDialog.show();
    super.onPreExecute();
  }
}
