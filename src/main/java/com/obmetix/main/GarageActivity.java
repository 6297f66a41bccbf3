/*
 * Garage game screen that reads the user's stored schedule when created and builds the list of
 * table numbers to play, then hands that list to the countdown screen when the player starts.
 * Section windows take priority over the general schedule; every window containing the current
 * time adds the tables flagged true among 2 to 12, and an empty result falls back to four random
 * tables. A wifi icon follows the network state on creation and resume, the back key is ignored,
 * and the slide-out menu switches to other screens, some only when online.
 */
package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.obmetix.flyoutcontainer.FlyOutContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DatabaseHelper;
import unnamed.FinishGarageListener;
import unnamed.GarageCancelListener;

@SuppressLint("InflateParams")
public class GarageActivity extends Activity {

	FlyOutContainer flyOutContainer;
	String 			username;
	String 			password;
	String			gameName = "garage";
	public DatabaseHelper databaseHelper;
	String userId;
	String userSchedule;
	/**
	 * Table numbers as strings; filled in onCreate and sent by playgarage, so it must hold only
	 * Strings for putStringArrayListExtra.
	 */
	ArrayList tableList = new ArrayList();
	ImageButton wifiButton;
	/*
	 * Method: back to dash board activity
	 */
	public void back_frm_garage(View view){
		// Starts the dashboard and finishes this screen.
		startActivity(new Intent(getApplicationContext(),DashBoardActivity.class));	
		finish();
	}

	/*
	 * Method: to check whether any network is connected or not
	 * @return: boolean value
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivityManager != null) {
	      NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
	      if (info != null) {
	        for (int i = 0; i < info.length; i++) {
	            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                return true;
	            }
	        }
	      }
	    }
	    return false;
	  }
	
	/**
	 * Leaving goes through the handlers below that start another activity and finish this one.
	 */
	@Override
	public void onBackPressed(){
		//Disable BackPress in this Activity
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flyOutContainer = (FlyOutContainer) this.getLayoutInflater()
				.inflate(R.layout.activity_garage, null);
		this.setContentView(flyOutContainer);
		wifiButton = (ImageButton) findViewById(R.id.network_wifi);
		if (isNetworkAvailable()) {
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
		} else {
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
		}
		
		
		databaseHelper = new DatabaseHelper(this);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		username 					= preferences.getString("username", "uname");
		password 					= preferences.getString("password", "pword");
		userId 						= databaseHelper.getUserID(username,password);
		
		// Either the literal NO DATA or the JSON text of an array whose first object holds the
		// schedule strings.
		userSchedule 				= databaseHelper.getUserschedule(userId);
		
		try {
			// Only the first element of the array is read.
			if (!userSchedule.equalsIgnoreCase("NO DATA")) {
				JSONArray jsonArray 			= new JSONArray(userSchedule);
				JSONObject jsonObj 				= jsonArray.getJSONObject(0);
				final String schedule 			= jsonObj.getString("schedule");
				final String sectionSchedule 	= jsonObj.getString("section_schedule");
				// A non-empty section_schedule is used instead of schedule, which is read only
				// when section_schedule is empty.
				if (sectionSchedule.length() > 0) {
					// Epoch seconds, to match the from and to values, which are compared
					// inclusively at both ends.
					long now = System.currentTimeMillis() / 1000L;
					JSONObject jsonObject1 = new JSONObject(sectionSchedule);
					Iterator<String> iterator = jsonObject1.keys();
					while (iterator.hasNext()) {
						// Each value of the object is one time window; every window containing now
						// adds its tables, so overlapping windows can add the same table twice.
						JSONObject object = (JSONObject) jsonObject1.get(iterator.next());
						long to =object.getLong("to");
						long from = object.getLong("from");
						if(from <= now && now <= to){
							
							String tables = object.getString("tables");
							JSONObject tableFlags = new JSONObject(tables);
							// Tables 2 to 12 must all be present as keys; a missing one throws,
							// which jumps to the catch below and skips the random fallback.
							for (int i = 2; i <=12; i++){
								if(tableFlags.getString(Integer.toString(i)).equalsIgnoreCase("true")){
									tableList.add(Integer.toString(i));
								}
							}
						}
					}
				}else{
					if (schedule.length() > 0) {
						long now = System.currentTimeMillis()/1000L;
						JSONObject jsonObject1 = new JSONObject(schedule);
						Iterator<String> iterator = jsonObject1.keys();
						while (iterator.hasNext()) {
							JSONObject object = (JSONObject) jsonObject1.get(iterator.next());
							long to =object.getLong("to");
							long from = object.getLong("from");
							if(from <= now && now <= to){
								
								String tables = object.getString("tables");
								JSONObject tableFlags = new JSONObject(tables);
								for (int i = 2; i <=12; i++){
									if(tableFlags.getString(Integer.toString(i)).equalsIgnoreCase("true")){
										tableList.add(Integer.toString(i));
									}
								}
							}
						}
					}
				}
			}
			// Four draws from nextInt(11) + 2, which gives 2 to 12 inclusive, with repeats
			// possible, e.g. 5, 9, 5, 12.
			if(tableList == null || tableList.size() == 0){
				Random random = new Random();
				for (int m = 0; m < 4; m++){
					int table = random.nextInt(11) + 2;
					tableList.add(Integer.toString(table));
				}
			}
			if(tableList != null){
				for (int m = 0; m < tableList.size(); m++){
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DatabaseHelper databasehelper_garage = new DatabaseHelper(
				getApplicationContext());
		int id = databasehelper_garage.getID(username, password);
		
		

	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (isNetworkAvailable()) {
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
		} else {
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
		}
		
	}
	
	/*
	 * Method: to play garage game
	 */
	public void playgarage(View view) {
		// Passes the tables under list and the game name under game, then finishes this screen.
		Intent intent = new Intent(getApplicationContext(), CountBeforeStartingGameActivity.class);
		intent.putStringArrayListExtra("list", tableList);
		intent.putExtra("game", "garage");
		startActivity(intent);
		finish();
	}

	public void toggleMenu(View v) {
		flyOutContainer.toggleMenu();
	}

	/**
	 * Unlike the dashboard's toggleMenu1, this one also returns to the dashboard.
	 */
	public void toggleMenu1(View v) {
		flyOutContainer.toggleMenu();
		startActivity(new Intent(getApplicationContext(),DashBoardActivity.class));	
		finish();
	}

	public void toggleMenu2(View v) {
		flyOutContainer.toggleMenu();
		if(isNetworkAvailable()){
		startActivity(new Intent(getApplicationContext(), AvatarActivity.class));
		finish();
		}else{
			Toast.makeText(getApplicationContext(), "Avatar can be changed only when you are online.", Toast.LENGTH_LONG).show();
		}
	}

	public void toggleMenu3(View v) {
		flyOutContainer.toggleMenu();
		if(isNetworkAvailable()){
			startActivity(new Intent(getApplicationContext(), ShopActivity.class));
			finish();
		}else{
			Toast.makeText(getApplicationContext(), "Shoping can be done only when you are online.", Toast.LENGTH_LONG).show();
		}
		
	}
	public void toggleMenu4(View v) {
		flyOutContainer.toggleMenu();
		if(isNetworkAvailable()){
			startActivity(new Intent(getApplicationContext(), LeaderBoardActivity.class));
			finish();
		}else{
			Toast.makeText(getApplicationContext(), "Leaderboard can be view only when you are online.", Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * The confirm and cancel listeners decide what happens next; this only shows the dialog.
	 */
	public void toggleMenu5(View v) {
		flyOutContainer.toggleMenu();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Confirm");
		builder.setMessage("Are you sure want to exit?");
		builder.setPositiveButton("YES", new FinishGarageListener(this));
		builder.setNegativeButton("NO", new GarageCancelListener(this));
		builder.show();
	}

}
