/*
 * Reacts to every broadcast it receives by re-checking connectivity itself rather than reading the
 * intent. When any network is connected and the local database reports unprocessed scores, it asks
 * PlayerScoreSync to update the player scores.
 */
package com.obmetix.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.PlayerScoreSync;
import unnamed.DatabaseHelper;

public class NetworkUpdateReceiver extends BroadcastReceiver{
	public boolean isNetworkAvailable(Context context) {
		boolean isOnline = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						isOnline = true;
						i = info.length;
					}
				}
			}
		}
		return isOnline;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are ignored; connectivity is re-queried on each broadcast.
		boolean result=isNetworkAvailable(context);
		if(result){
			syncOfflineData(context);
		}
	}
	
	public void syncOfflineData(Context context){
		
		PlayerScoreSync scoreSync = new PlayerScoreSync(context);
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		Cursor pendingScores=dbHelper.getUnprocessedScores();
		
		// A null cursor skips the sync. The cursor is used only for its row count and is closed
		// whether or not the sync ran.
		if(pendingScores!=null){
			int pendingCount = pendingScores.getCount();
			if(pendingCount>0){
				System.out.println("Update count from broadcast...........="+pendingCount);
				scoreSync.UpdatePlayerScore();
			}
			pendingScores.close();
		}
		// The helper opened for the count is closed before the method returns.
		dbHelper.close();
	}

}
