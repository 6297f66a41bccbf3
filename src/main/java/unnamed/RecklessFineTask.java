package unnamed;

import android.os.AsyncTask;

import com.obmetix.main.StudioPlayActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reports one reckless-behaviour fine to the server off the UI thread and stores the balance it
 * returns.
 */
public final class RecklessFineTask extends AsyncTask<Void, Void, Void>
{
  final StudioPlayActivity activity;
  
  RecklessFineTask(StudioPlayActivity activity)
  {
    this.activity = activity;
  }
    
  protected final Void doInBackground(Void[] params)
  {
    try  
    {
      if (this.activity.isNetworkAvailable()) {
    	  //connect to the server and  update recklessBehaviour
          SoapRequest request = new SoapRequest(this.activity.singleplayerResponsesWsName, this.activity.recklessBehaviourMethod);
          request.addProperty("UserId", this.activity.userId);
          // Each fine from play is reported as a count of 1.
          request.addProperty("count", Integer.valueOf(1));
          SoapEnvelope envelope = new SoapEnvelope(100);
          envelope.setOutputSoapObject(request);
          SoapTransport transport = new SoapTransport (this.activity.singleplayerResponsesWsUrl);
          ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
          headers.add(new HttpHeader("Connection", "close"));
          transport.call(this.activity.singleplayerSoapAction, envelope, headers);
          SoapResponse soapResponse;
          soapResponse = (SoapResponse)envelope.getResponse();
          JSONObject jObject = new JSONObject(soapResponse.toString());  
          String status = jObject.getString("status");
          transport.reset();
          // The status is compared ignoring case. Any other status falls back to saving the fine
          // in shared preferences.
          if(status.equalsIgnoreCase("success"))
          {
         	 this.activity.balance = jObject.getString("balance");
         	 
       	     this.activity.userService.updateCoins(this.activity.userId, this.activity.balance);
          }else{
         	//set input parameters in share preference and sync later
    	   this.activity.saveRecklessInSharedPreference();
          }	          
      } else{
    	//set input parameters in share preference and sync later
 	   this.activity.saveRecklessInSharedPreference();
      }
    } catch (Exception e) {
      // Any exception, including a missing JSON key, is printed, and the fine is kept for a later sync.
      e.printStackTrace();
      this.activity.saveRecklessInSharedPreference();
    } 
    return null;
  }  
  

}
