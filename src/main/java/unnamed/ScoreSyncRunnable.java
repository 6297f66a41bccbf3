/*
 * Worker-thread body that uploads each unprocessed score row from the manager's database to the
 * update-coins service and stores the returned balance. On success it posts UpdateScoreRunnable
 * with the row id to the UI thread. A row whose status is not SUCCESS sets the manager's
 * updatePending flag, and after the last row a toast is posted if any row failed. It then calls
 * syncsinglePlayerResponse, and the manager's database is closed in finally on every path.
 */
package unnamed;

import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

final class ScoreSyncRunnable implements Runnable 
{
   final ScoreSyncManager manager;
	
   ScoreSyncRunnable(ScoreSyncManager scoreSyncManager)
   {
	   this.manager = scoreSyncManager;
   }
   
public final void run()
{
	Cursor csr= null;
	try
	{
		// Reset first, so the flag reflects only this run's rows.
		manager.updatePending = false;
		csr = manager.database.getUnprocessedScores();	
		if(csr != null)
		{			
 		    while(csr.moveToNext())
 		    {
 		    	SoapRequest request = new SoapRequest(manager.gameResponseNamespace, manager.updateCoinsMethod);
 		    	// Kept on the manager because updateCoins below reads it from there.
 		    	manager.userId = csr.getString(csr.getColumnIndex("user_id"));
 		        request.addProperty("UserId", manager.userId);
 		        request.addProperty("gameName", csr.getString(csr.getColumnIndex("game_name")));
 		        // The stored coins column is sent under the correctAnswerCount name.
 		        request.addProperty("correctAnswerCount", csr.getString(csr.getColumnIndex("coins")));
 		        final String scoreRowId = csr.getString(csr.getColumnIndex("id"));
 		        SoapEnvelope envelope = new SoapEnvelope(100);
 		        envelope.setOutputSoapObject(request);
 		        
 				SoapTransport transport = new SoapTransport(manager.gameResponseUrl);
 				ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
				headers.add(new HttpHeader("Connection", "close"));
 				transport.call(manager.updateCoinsAction, envelope, headers);
 				SoapResponse soapResponse;
                soapResponse = (SoapResponse)envelope.getResponse();
                // The reply is a JSON array whose first object carries status and balance.
                JSONArray json = new JSONArray(soapResponse.toString());  
                JSONObject jObject = json.getJSONObject(0);  
                manager.status = jObject.getString("status");
                transport.reset();
                if (manager.status != null){
	                if (manager.status.equalsIgnoreCase("SUCCESS"))
	                {
	               	 manager.balance = jObject.getString("balance");	               	  
	               	 manager.database.updateCoins(manager.userId, manager.balance);
	               	 
	               	manager.activity.runOnUiThread(new UpdateScoreRunnable(this,scoreRowId));
	                }else{
	               	 //remember the failure to notify the user after the last row
	           		 manager.updatePending = true;
	                }
                }
                // The check sits inside the loop at the last row, so a cursor with no rows never
                // shows the toast.
                if(csr.isLast())
                {
                	if(manager.updatePending)
                	{
                	    manager.activity.runOnUiThread(new PendingUpdatesToast(this));
                	}
                }
 		    }			
		}
		csr.close();
		 manager.syncsinglePlayerResponse();
	}catch(SoapFault em)
	{
		// Any of these exceptions ends the loop, so later rows and syncsinglePlayerResponse wait
		// for the next run.
		em.printStackTrace();
	}catch(NetworkException em)
	{
		em.printStackTrace();
	}catch(IOException em)
	{
		em.printStackTrace();
	}catch(XmlPullParserException em)
	{
		em.printStackTrace();
	}catch(JSONException em)
	{
		em.printStackTrace();
	}finally{
		// Closes whichever helper the database field holds at this moment, which after
		// syncsinglePlayerResponse is the one that method created.
		manager.database.close();
	}
   }
}
