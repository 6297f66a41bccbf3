/*
 * On a background thread, reports one reckless-behaviour event for the user to a SOAP service and
 * stores the coin balance it returns. When the network is down, the status is not success, or the
 * call throws, it asks the activity to save the event in shared preferences instead. The
 * activity's namespace, method, URL, action and userId must be set before the task runs. The
 * balance goes both to the activity field and to the local data service.
 */
package unnamed;

import android.os.AsyncTask;

import com.obmetix.main.GaragePlayActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class CoinsUpdateTask extends AsyncTask<Void, Void, Void>
{
	final GaragePlayActivity activity;
	
  CoinsUpdateTask(final GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  protected final Void doInBackground(Void[] params)
  {
    try
    {
      // The availability check sits inside the outer try, so a failure here is only logged and
      // nothing is saved.
      boolean networkAvailable = this.activity.isNetworkAvailable();
      if (networkAvailable)
        try
        {
          SoapRequest request = new SoapRequest(activity.singlePlayerResponsesNamespace, activity.recklessBehaviourMethod);
          request.addProperty("UserId", activity.userId);
          // The count is always 1, so each run of this task reports exactly one event.
          request.addProperty("count", Integer.valueOf(1));
          SoapEnvelope envelope = new SoapEnvelope(100);
          envelope.setOutputSoapObject(request);
          SoapTransport transport = new SoapTransport(activity.singlePlayerResponsesUrl);
          ArrayList headers = new ArrayList();
          // The close header asks the server not to keep the connection open after this single
          // call.
          HttpHeader connectionHeader = new HttpHeader("Connection", "close");
          headers.add(connectionHeader);
          transport.call(activity.singlePlayerResponsesAction, envelope, headers);
          SoapResponse response = (SoapResponse)envelope.getResponse();
          // The response text must be a JSON object with a "status" key; a missing key throws and
          // the inner catch stores the event locally.
          JSONObject responseJson = new JSONObject(response.toString());
          String status = responseJson.getString("status");
          transport.reset();
          // The comparison ignores case, so "Success" and "SUCCESS" both count as success.
          if (status.equalsIgnoreCase("success"))
          {
            this.activity.coinBalance = responseJson.getString("balance");
            this.activity.dataService.updateCoins(this.activity.userId, this.activity.coinBalance);
            return null;
          }
          this.activity.saveRecklessInSharedPreference();
          return null;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          // the fine is kept for a later sync, as when offline
          this.activity.saveRecklessInSharedPreference();
          return null;
        }
      else
      {
        this.activity.saveRecklessInSharedPreference();
        return null;
      }
    }
    catch (Exception e)
    {
      // Only reached if the network check or the local save itself throws; the task then ends with
      // nothing stored.
      e.printStackTrace();
    }
    return null;
  }
}
