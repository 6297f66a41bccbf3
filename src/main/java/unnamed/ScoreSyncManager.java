/*
 * Syncs locally stored game data with SOAP web services. The constructor reads each service's
 * namespace, URL and SOAP action from string resources. UpdatePlayerScore and UpdatePlayerschedule
 * each put a new DatabaseHelper into the shared database field and start a worker thread,
 * ScoreSyncRunnable or GameScheduleFetcher, that reads that field. checkRecklessBehaviour sends
 * the fine count kept in default shared preferences and zeroes it on success, while
 * syncsinglePlayerResponse uploads stored encoded response rows and deletes each one once it is
 * sent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.obmetix.main.R;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ScoreSyncManager 
{
	/**
	 * Replaced by the sync entry points; ScoreSyncRunnable reads it from its thread and closes it
	 * in its finally block.
	 */
	DatabaseHelper database;
	Context context;
    String userId;
    String balance;
    /**
     * Set by ScoreSyncRunnable when any row's status is not SUCCESS, and read at the last row to
     * decide whether to show the pending toast.
     */
    boolean updatePending = false;
    String updateCoinsAction = "";
    String gameResponseNamespace = "";
    String updateCoinsMethod = "";
    String gameResponseUrl = "";
    String getScheduleAction = "";
    String scheduleNamespace = "";
    String getScheduleMethod = "";
    String scheduleUrl = "";
    /**
     * Last status string read by ScoreSyncRunnable from the update-coins reply.
     */
    String status = null;
    String singlePlayerAction = "";
    String singlePlayerNamespace = "";
    String addResponsesMethod = "";
    String recklessBehaviourMethod = "";
    String singlePlayerUrl = "";
    /**
     * ScoreSyncRunnable uses it to post toasts and row updates to the UI thread.
     */
    Activity activity;  

	/**
	 * Namespaces, URLs and SOAP actions come from resources while method names are fixed strings;
	 * the schedule pair reuses the game-response namespace and URL resources.
	 */
	public ScoreSyncManager(Context con, Activity act)
	{
		context = con;
		activity = act;
		updateCoinsAction = context.getResources().getString(R.string.updateCoinsOfUserForGame);
		gameResponseNamespace = context.getResources().getString(R.string.gameResponseWS);
		updateCoinsMethod = "updateCoinsOfUserForGame";
		gameResponseUrl = context.getResources().getString(R.string.gameResponseWS_URL);
		getScheduleAction = context.getResources().getString(R.string.getScheduleOfUserForGame);
        scheduleNamespace = context.getResources().getString(R.string.gameResponseWS);
        getScheduleMethod = "getScheduleOfUserForGame";
        scheduleUrl = context.getResources().getString(R.string.gameResponseWS_URL);
        singlePlayerAction = context.getResources().getString(R.string.singleplayerResponses);
        singlePlayerNamespace = context.getResources().getString(R.string.singleplayerResponsesWS);
        addResponsesMethod = "addResponses";
        recklessBehaviourMethod = "recklessBehaviour";
        singlePlayerUrl = context.getResources().getString(R.string.singleplayerResponsesWS_URL);
    }
	
	/***
	//Sync player progress score with cloud
	***/
	public void UpdatePlayerScore()
    {
    	// A fresh helper for each call; ScoreSyncRunnable closes the database field when it
    	// finishes.
    	database = new  DatabaseHelper(context);
		new Thread(new ScoreSyncRunnable(this)).start();
	}
	
	/**
	 * Sync game schedule with cloud
	 */
	
	public void UpdatePlayerschedule(String uId)
    {
    	database = new DatabaseHelper(context);
    	new Thread(new GameScheduleFetcher(this,uId)).start();
    }

    /****
     * check single player reckless behaviour updates on cloud.
     * ***/
    public void checkRecklessBehaviour(String userId)
    {    	
    	try
    	{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        // An absent key reads as 0, and 0 means there is nothing to send.
	        int fineCount = prefs.getInt("recklessbehaviour", 0);
	        
	        if (fineCount>0 && isNetworkAvailable())
	        {
	        	//call webservice
	        	SoapRequest request = new SoapRequest(singlePlayerNamespace, recklessBehaviourMethod);
	        	request.addProperty("UserId", userId);
	            // The whole stored count goes in one call: 3 saved fines are sent as count 3, and
	            // only a success reply resets the key, so after a failure all 3 stay for the next
	            // try.
	            request.addProperty("count", Integer.valueOf(fineCount));
	            
	            SoapEnvelope envelope = new SoapEnvelope(100);
	            envelope.setOutputSoapObject(request);
	            
	            SoapTransport transport = new SoapTransport (singlePlayerUrl);
	            ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
	            headers.add(new HttpHeader("Connection", "close"));
                transport.call(singlePlayerAction, envelope, headers);
	            SoapResponse soapResponse;
                soapResponse = (SoapResponse)envelope.getResponse();
                // The reply text is parsed as one JSON object with status and balance; a missing
                // key throws, is caught below, and the count stays as it was.
                JSONObject jObject = new JSONObject(soapResponse.toString());  
                String status = jObject.getString("status");
                transport.reset();
                
                if(status.equalsIgnoreCase("success"))
                {
               	 this.balance = jObject.getString("balance");
               	 this.database.updateCoins(userId, balance);
               	 
               	SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("recklessbehaviour", 0 );
         	    // commit writes the reset synchronously before returning.
         	    editor.commit();
                }
	        }
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
	
	/***
	//Returns true if any network is connected.
	***/
	public boolean isNetworkAvailable() 
	{
		// Scans every network that getAllNetworkInfo reports and stops at the first one in the
		// CONNECTED state; a null manager or a null list gives false.
		boolean result= false;
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if(cm != null){
	    	NetworkInfo[] info = cm.getAllNetworkInfo();
	    	if(info != null){
	    		for(int ii = 0; ii < info.length; ii++){
	    			if(info[ii].getState() == NetworkInfo.State.CONNECTED)
	    			{
	    				result= true;
	    				break;
	    			}
	    		}
	    	}
	    }
	    return result;
	}
		
	/***
	//Uploads the stored single player responses, deleting each one locally once it is sent.
	***/
	public void syncsinglePlayerResponse()
	{   
		// When called from ScoreSyncRunnable, this helper replaces the one the runnable opened,
		// and it is this new helper that the runnable's finally block closes.
		database = new  DatabaseHelper(context);
		// Each row's first column holds one encoded batch of responses, sent as the responses
		// property.
		Cursor csr=database.getAnswerEntriesBase64();
		if(csr != null)
		{
 		    // One request per row; an exception on a row is printed and the loop goes on to the
 		    // next row.
 		    while(csr.moveToNext())
 		    {
				String encodedRes=csr.getString(0);
				try 
				{
	 			    SoapRequest request = new SoapRequest(singlePlayerNamespace, addResponsesMethod);
	 			    request.addProperty("responses", encodedRes);
	 	            SoapEnvelope envelope = new SoapEnvelope(100);
	 	            envelope.setOutputSoapObject(request);
	 	            
	 	            SoapTransport transport = new SoapTransport(singlePlayerUrl);
	 	            ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
		            headers.add(new HttpHeader("Connection", "close"));
	 	            transport.call(singlePlayerAction, envelope, headers);
	 	            // The reply value is not examined, so any call that returns without throwing
	 	            // counts as sent.
	 	            envelope.getResponse();
	 	            transport.reset();
	 	            // Only a row that went through is deleted; a failed one waits for the next sync.
	 	            database.deleteAnswerEntry(encodedRes);
				}catch(Exception e)
				{
				    e.printStackTrace();
				}
		    } 
		    csr.close();
		}
	}
}
