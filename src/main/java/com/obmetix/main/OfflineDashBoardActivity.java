/*
 * Dashboard shown while the device is offline. It displays a wifi icon and an online/offline
 * label, and it offers only the menu actions that are allowed offline. Whenever the activity
 * resumes with a network connected, it replaces itself with DashBoardActivity. Because onResume
 * always follows onCreate, a launch while online moves on straight away.
 */
package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obmetix.flyoutcontainer.FlyOutContainer;

import unnamed.OfflineExitListener;
import unnamed.OfflineCancelListener;
import unnamed.OfflineQuitListener;
import unnamed.OfflineDismissListener;
import unnamed.DatabaseHelper;

@SuppressLint("InflateParams") public class OfflineDashBoardActivity extends Activity{

	FlyOutContainer flyOutContainer;
	public DatabaseHelper dbHelper ;
	ImageButton wifiButton;
	private TextView statusText;
	
	/**
	 * Same scan as in the other screens: true on the first CONNECTED network, false if the manager
	 * or its array is null or empty.
	 */
	public boolean isNetworkAvailable() {
		boolean isOnline = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
	
	/**
	 * Back is intercepted and shows a quit confirmation, handled by the two listener objects,
	 * instead of closing the screen.
	 */
	@Override 
	public void onBackPressed() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("Confirm");
		 builder.setMessage("Are you sure you want exit?");
		 builder.setPositiveButton ( "YES", new OfflineQuitListener(this));
		 builder.setNegativeButton ( "NO", new OfflineDismissListener(this));
		 builder.show();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		flyOutContainer = (FlyOutContainer) this.getLayoutInflater().inflate(R.layout.activity_offline_dash_board, null);
		this.setContentView(flyOutContainer);
		wifiButton = (ImageButton)findViewById(R.id.network_wifi);
		// The icon and the label each do their own connectivity check, so both reflect the state
		// at creation time.
		if(isNetworkAvailable()){
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
		}else{
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
		}
		statusText = (TextView)findViewById(R.id.text_timer_offline);
		if(isNetworkAvailable()){
			statusText.setText("YOU ARE ONLINE");
		}else{
			statusText.setText("YOU ARE OFFLINE");
		}
		// wifiButton must already be assigned here, because onResume runs right after onCreate and
		// uses it.
		dbHelper = new DatabaseHelper(this);
	}
	@Override public void onResume() { 
		super.onResume(); 
		// Runs on every resume, including the first one after onCreate. An online launch therefore
		// briefly shows "YOU ARE ONLINE" before DashBoardActivity replaces this screen.
		if(isNetworkAvailable()){
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
			Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
			startActivity(i);
			finish();
		}else{
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
		}
		
	} 
   public void toggleMenu(View v)
   {
       flyOutContainer.toggleMenu();
   }

   /**
    * Goes to DashBoardActivity without checking connectivity.
    */
   public void toggleMenu1(View v)
   {           
       flyOutContainer.toggleMenu();
       Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
		startActivity(i);
		finish();
   }
   /**
    * Avatar and shop each need a live connection; when offline, a toast is shown and this screen
    * stays open.
    */
   public void toggleMenu2(View v){
       flyOutContainer.toggleMenu();
       if(isNetworkAvailable()){
    	   Intent i = new Intent(getApplicationContext(), AvatarActivity.class);
    		startActivity(i);
    		finish();
	}else {
		Toast.makeText(getApplicationContext(), "Avatar can be changed only when you are online.", Toast.LENGTH_LONG).show();
	}
      
   }

   public void toggleMenu3(View v){
       
       flyOutContainer.toggleMenu();
       if(isNetworkAvailable()){
    	   Intent i = new Intent(getApplicationContext(), ShopActivity.class);
   		startActivity(i);
   		finish();
	}else {
		Toast.makeText(getApplicationContext(), "Shoping can be done only when you are online.", Toast.LENGTH_LONG).show();
	}
    
   }

   /**
    * The settings item only shows a short "Settings" toast.
    */
   public void toggleMenu4(View v){
     
       flyOutContainer.toggleMenu();
       Toast.makeText(getApplicationContext(), "Settings", Toast.LENGTH_SHORT).show();
   }

   /**
    * Exit confirmation; YES and NO are handled by the listener objects.
    */
   public void toggleMenu5(View v){

       flyOutContainer.toggleMenu();
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("Confirm");
		 builder.setMessage("Are you sure want to exit?");
		 builder.setPositiveButton ( "YES", new OfflineExitListener(this));
		 builder.setNegativeButton ( "NO", new OfflineCancelListener(this));
		 builder.show();
       
   }
}
