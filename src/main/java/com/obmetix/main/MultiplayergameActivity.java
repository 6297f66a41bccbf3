/*
 * Hosts a multiplayer game in a WebView and gives the user a fly-out menu for leaving it. onCreate
 * builds the game URL from the local user id, the intent's "game" extra and a T/S user type, and
 * it also loads the SOAP settings that getSessionInfo reads. Every menu exit goes through
 * moveToActivity, which records the destination in targetActivity. When
 * DashBoardActivity.sessionGames is empty, moveToActivity calls navigateTo directly; otherwise it
 * starts MultiplayerLoadTask, but only while the device is online. getSessionInfo replaces the
 * locally stored session rows with the list the server returns.
 */
package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obmetix.flyoutcontainer.FlyOutContainer;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.MultiplayerLongClickListener;
import unnamed.MultiplayerBackToDashboardListener;
import unnamed.MultiplayerNoOpListener;
import unnamed.LogoutDialogListener;
import unnamed.MultiplayerCancelListener;
import unnamed.MultiplayerLoadTask;
import unnamed.HttpHeader;
import unnamed.NetworkException;
import unnamed.SoapRequest;
import unnamed.SoapResponse;
import unnamed.SoapEnvelope;
import unnamed.SoapFault;
import unnamed.SoapTransport;
import unnamed.DatabaseHelper;

@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" }) public class MultiplayergameActivity extends Activity {
	WebView webView;
	SharedPreferences preferences;
	// username and password come from default preferences in onCreate; game stays "" until
	// onCreate reads the launching intent's "game" extra.
	String username, password, game = "";
	public ProgressDialog progressDialog;
	public DatabaseHelper dbHelper;
	String userRole = "";
	String gameUrl = "";
	int userId;
	
	FlyOutContainer flyOutContainer;
	// The SOAP fields are set in onCreate and read by getSessionInfo. targetActivity is written by
	// moveToActivity and read later by navigateTo.
	String baseGameUrl = "",soapAction="",soapNamespace="",soapMethod="",soapUrl="",targetActivity="";
	
	// Each recognised name starts its activity and finishes this one, so this screen is not left
	// on the back stack. Any other name, including the initial "", does nothing and the game
	// screen stays open.
	public void navigateTo(){
		if(targetActivity.equals("DashBoardActivity")){
			 Intent i = new Intent(getApplicationContext(),DashBoardActivity.class);
			 startActivity(i);
			 finish();
		} else if(targetActivity.equals("AvatarActivity")){
			Intent i = new Intent(getApplicationContext(),AvatarActivity.class);
			startActivity(i);
			finish();
		} else if(targetActivity.equals("ShopActivity")){
			 Intent i = new Intent(getApplicationContext(),ShopActivity.class);
			 startActivity(i);
			 finish();
		} else if(targetActivity.equals("LeaderBoardActivity")){
			 Intent i = new Intent(getApplicationContext(),LeaderBoardActivity.class);
			 startActivity(i);
			 finish();
		}
	}
	
	// The Yes and No choices are handled by the listener objects, each of which receives this
	// activity.
	public void exitapp(){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("Do you want to exit game?");
		 builder.setPositiveButton ( "Yes", new  MultiplayerBackToDashboardListener(this));
		 builder.setNegativeButton ( "No", new MultiplayerNoOpListener(this));
		 AlertDialog alert = builder.create();
		 alert.show();
		
	}
	// Must run after onCreate, because the request is built from soapNamespace, soapMethod,
	// soapUrl and soapAction set there. Every failure, whether SOAP, network, I/O, XML or JSON, is
	// only printed, and the caller gets no result or signal.
	public void getSessionInfo() {

		try {
			SoapRequest request = new SoapRequest(soapNamespace,soapMethod);
			// The "userId" property is sent the stored username string, not the numeric userId
			// field.
			request.addProperty("userId", username);

			SoapEnvelope envelope = new SoapEnvelope(100);
			envelope.setOutputSoapObject(request);

			SoapTransport transport = new SoapTransport(soapUrl);
			ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
			// "Connection: close" asks the server to close the HTTP connection once it has sent
			// the response.
			headers.add(new HttpHeader("Connection", "close"));
			transport.call(
					soapAction,
					envelope,
					headers);

			SoapResponse response = (SoapResponse)envelope.getResponse();
			// The SOAP response text is parsed as a JSON object that is expected to hold "status"
			// and, on success, a "sessions" array.
			JSONObject jObject = new JSONObject(response.toString());

			String status;
			status = jObject.getString("status");
			// Local session rows change only when status is exactly "SUCCESS": all of them are
			// deleted first, then one row is inserted per array entry. If an entry lacks a key,
			// the JSONException stops the loop and the table keeps only the rows inserted before
			// that entry.
			if (status.equals("SUCCESS")) {

				// device session Table
				dbHelper.deleteSessioninfo();
				JSONArray jArray;
				jArray = jObject.getJSONArray("sessions");
				if (jArray.length() > 0) {
					for (int j = 0; j < jArray.length(); j++) {
						JSONObject session = jArray.getJSONObject(j);
						String startTime = session.getString("startTime");
						String endTime = session.getString("endTime");
						String type = session.getString("type");
						String numberOfGames = session.getString("numofgames");
						// Each row stores the current credentials, the entry's fields with
						// numofgames still as a string, and "0" in the last column.
						dbHelper.newSessioninfo(username, password, startTime, endTime, type, numberOfGames, "0");
					}
				}
			}
		} catch (SoapFault e) {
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
	
	}
	
	// Returns true as soon as any network the ConnectivityManager reports is CONNECTED. It returns
	// false when the manager or its array is null or the array is empty.
	public boolean isNetworkAvailable() {
		boolean isOnline = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						isOnline = true;
						// Setting i to the array length ends the loop after the first connected
						// network is found.
						i = info.length;
					}
				}
			}
		}
		return isOnline;
	}
	
	 public void menuclickmsg(View view){	 
		 exitapp();
	    }
	
// With pending session games, navigation is handed to MultiplayerLoadTask instead of calling
// navigateTo here. If the device is offline at that point, nothing happens and no message is
// shown.
public void moveToActivity(String activityName){
		
		// The target is stored before branching so that navigateTo can read it later, whichever
		// path is taken.
		targetActivity = activityName;
		if(DashBoardActivity.sessionGames.size()>0){
			if(isNetworkAvailable()){
				try{
				new MultiplayerLoadTask(this).execute();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		}else{
			navigateTo();	
		}
						
	}
	// Back navigation is disabled on this screen.
	@Override public void onBackPressed() {
	}

	// The layout is inflated and set as the content view first, because every findViewById call
	// below depends on it.
	@Override protected void onCreate ( Bundle savedInstanceState ) 
  { 
    super.onCreate ( savedInstanceState ); 
    flyOutContainer = (FlyOutContainer) this.getLayoutInflater().inflate(R.layout.activity_multi_play, null);
	this.setContentView(flyOutContainer);
	
	soapAction = getResources().getString(R.string.syncSessionCounterSoapAction);
	soapNamespace = getResources().getString(R.string.syncSessionCounterSoapNameSpace); 
	soapMethod = "getSessions";
	soapUrl = getResources().getString(R.string.syncSessionCounterURL);
	
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
	// Without saved credentials, the defaults "uname" and "pword" are what getCurrentUserID
	// receives.
	username = preferences.getString("username", "uname");
	password = preferences.getString("password", "pword");
	userRole = preferences.getString("userrole", "STUDENT");
	
	dbHelper = new DatabaseHelper(this);
	userId = dbHelper.getCurrentUserID(username, password);
	
	// getExtras() returns null when the intent carries no extras, so this activity must be started
	// with the "game" extra.
	game = getIntent().getExtras().getString("game");
	
    webView = (WebView)findViewById ( R.id.webView1 ); 
    webView.setOnLongClickListener(new MultiplayerLongClickListener(this));
    // setOnLongClickListener also turns long-clicking on, so this call has to come after it to
    // switch long-clicking back off.
    webView.setLongClickable(false); 
    baseGameUrl = getResources().getString(R.string.multiPlayerGameURL);
    
    // The role match ignores case, so "Teacher" gives usertype T. Any other role, including the
    // default "STUDENT", gives S. Example: userId 7 and game "g1" produce
    // baseGameUrl?userid=7&game=g1&usertype=S.
    if(userRole.equalsIgnoreCase("teacher")){
    	gameUrl = baseGameUrl+ "?userid=" + userId + "&game=" + game + "&usertype="+"T";
    }else{
        gameUrl = baseGameUrl+ "?userid=" + userId + "&game=" + game + "&usertype="+"S";
    }
	
    try { 
    	// A plain WebViewClient keeps page navigation inside this WebView instead of handing links
    	// to a browser.
    	webView.setWebViewClient(new WebViewClient()); 
    	webView.loadUrl(gameUrl);
    	webView.getSettings().setJavaScriptEnabled(true);
  }catch(Exception e){ 
     e.printStackTrace(); 
	   // If a step in the try block throws, the load and the JavaScript setting are repeated once,
	   // and nothing catches a second failure.
	   webView.loadUrl(gameUrl); 
	   webView.getSettings().setJavaScriptEnabled(true);
	   
     } 
  } 
	
public void toggleMenu(View v){
        
	    flyOutContainer.toggleMenu();
    }

    // The dashboard exit has no connectivity check of its own. Menu items 2 to 4 check first and
    // show a toast when offline.
    public void toggleMenu1(View v){
              
        flyOutContainer.toggleMenu();
        moveToActivity("DashBoardActivity");
        
    }
    public void toggleMenu2(View v){
        flyOutContainer.toggleMenu();
        if(isNetworkAvailable()){
        	moveToActivity("AvatarActivity");
		}else {
			Toast.makeText(getApplicationContext(), "Avatar can be changed only when you are online.", Toast.LENGTH_LONG).show();
		}
        
    }

    public void toggleMenu3(View v){
        
        flyOutContainer.toggleMenu();
        if(isNetworkAvailable()){
        	moveToActivity("ShopActivity");
		}else {
			Toast.makeText(getApplicationContext(), "Shoping can be done only when you are online.", Toast.LENGTH_LONG).show();
		}
     
    }

    public void toggleMenu4(View v){

        flyOutContainer.toggleMenu();
        if(isNetworkAvailable()){
        	moveToActivity("LeaderBoardActivity");
		}else {
			Toast.makeText(getApplicationContext(), "Leaderboard can be view only when you are online.", Toast.LENGTH_LONG).show();
		}
        
        
    }

    // Asks for logout confirmation; YES and NO are handled by the listener objects.
    public void toggleMenu5(View v){
	
        flyOutContainer.toggleMenu();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("Confirm");
		 builder.setMessage("Are you sure want to exit?");
		 builder.setPositiveButton ( "YES", new LogoutDialogListener(this));
		 builder.setNegativeButton ( "NO", new MultiplayerCancelListener(this));
		 builder.show();
    }
}
