/*
 * Shows the studio start screen inside a fly-out menu container, with a wifi indicator refreshed
 * on create and on resume. onCreate reads the stored username and password and parses the bundled
 * XML asset. It looks for the game element whose id is "Studio" and keeps its tables text.
 * playstudio passes that text and the game name "studio" to the countdown activity, then finishes.
 * The hardware back key is ignored, so the screen is left only through back_frm_studio, play or
 * the menu handlers.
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

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.StudioExitConfirmListener;
import unnamed.StudioCancelListener;
import unnamed.DatabaseHelper;

public class StudioActivity extends Activity {

	/**
	 * Credentials come from default shared preferences in onCreate; tables comes from the XML
	 * asset.
	 */
	String username, password;
	String tables;
	public DatabaseHelper database;
	String gameName = "studio";
	FlyOutContainer flyOutContainer;
	ImageButton wifiButton;

	/**
	 * Explicit exit to the dashboard, since onBackPressed does nothing here.
	 */
	public void back_frm_studio(View v) {
		Intent intent = new Intent(getApplicationContext(),
				com.obmetix.main.DashBoardActivity.class);
		startActivity(intent);
		finish();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager != null) {
			NetworkInfo[] info = conManager.getAllNetworkInfo();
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
	  * Left empty so the hardware back key cannot leave this screen.
	  */
	 @Override
	    public void onBackPressed() {
	    }

	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flyOutContainer = (FlyOutContainer) this.getLayoutInflater().inflate(
				R.layout.activity_studio, null);
		this.setContentView(flyOutContainer);
     	   wifiButton = (ImageButton) findViewById(R.id.network_wifi); 
       	   if(isNetworkAvailable())
       	   {
       		 wifiButton.setImageResource(R.drawable.ic_wifi_on);
       	   }
       	   else
       	   {
       		   wifiButton.setImageResource(R.drawable.ic_wifi_off);
       	   }

		database = new DatabaseHelper(this);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// When nothing is stored, the literal defaults "uname" and "pword" are used instead of
		// null.
		username = preferences.getString("username", "uname");
		password = preferences.getString("password", "pword");

		// Read the Studio tables from the bundled game configuration
		try {
			// The whole XML asset is parsed into a DOM, and the stream is closed once parsing
			// finishes.
			InputStream is = getAssets().open("file.xml");
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();

			Document document = documentBuilder.parse(is);
			is.close();
			// normalize merges adjacent text nodes, so each element's text content is read as one
			// piece.
			document.getDocumentElement().normalize();

			// Every game element is checked. If more than one has the id "Studio", the last one's
			// tables value wins.
			NodeList nList = document.getElementsByTagName("game");

			for (int i = 0; i < nList.getLength(); i++) {

				Node node = nList.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) node;
					// compareTo returning 0 means an exact, case-sensitive match, so "studio"
					// would not match.
					if (element.getAttribute("id").compareTo("Studio") == 0) {

						// If a Studio element has no tables child, item(0) is null and the
						// resulting exception is caught below.
						this.tables = element.getElementsByTagName("tables")
								.item(0).getTextContent();

					}
				}
			}
		} catch (Exception e) {
			// Any parse or lookup failure is only printed, and tables keeps its previous value,
			// which is null on first creation.
			e.printStackTrace();
		}
		// A separate helper is built on the application context and given the stored or default
		// credentials.
		new DatabaseHelper(getApplicationContext()).getID(username, password);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-checked on each resume, because the connection may change while another screen is
		// showing.
		wifiButton = (ImageButton) findViewById(R.id.network_wifi); 
		if(isNetworkAvailable())
		{
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
		}
		else
		{
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
		}			
	}

	/**
	 * Passes the tables text and the game name as extras, then finishes, so returning from the
	 * game does not land back here.
	 */
	public void playstudio(View v) {
		Intent countBeforeStartingGameActivity = new Intent(
				getApplicationContext(),
				com.obmetix.main.CountBeforeStartingGameActivity.class);
		countBeforeStartingGameActivity.putExtra("table_for_number", tables);

		countBeforeStartingGameActivity.putExtra("game", gameName);

		startActivity(countBeforeStartingGameActivity);
		finish();

	}

	
	/**
	 * Only opens or closes the fly-out menu. The numbered variants below close it before acting.
	 */
	public void toggleMenu(View v) 
   	{
   		flyOutContainer.toggleMenu();
   	}	
	public void toggleMenu1(View v) 
   	{
   		flyOutContainer.toggleMenu();
   		Intent intent = new Intent(getApplicationContext(),
				com.obmetix.main.DashBoardActivity.class);
		startActivity(intent);
		finish();
   	}
	public void toggleMenu2(View v)
	{
		flyOutContainer.toggleMenu();
		// Avatar, shop and leaderboard each require a connected network; otherwise a toast is
		// shown and the screen stays put.
		if(isNetworkAvailable())
		{
			Intent intent = new Intent(getApplicationContext(),com.obmetix.main.AvatarActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Toast.makeText(getApplicationContext(),
				"Avatar can be changed only when you are online.", Toast.LENGTH_LONG)
				.show();
		}
	}
	public void toggleMenu3(View v)
	{
		flyOutContainer.toggleMenu();
		if(isNetworkAvailable())
		{
			Intent intent = new Intent(getApplicationContext(),com.obmetix.main.ShopActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Toast.makeText(getApplicationContext(),
				"Shoping can be done only when you are online.", Toast.LENGTH_LONG)
				.show();
		}
	}
	public void toggleMenu4(View v)
	{
		flyOutContainer.toggleMenu();
		if(isNetworkAvailable())
		{
			Intent intent=new Intent(getApplicationContext(),com.obmetix.main.LeaderBoardActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			Toast.makeText(getApplicationContext(),"Leaderboard can be view only when you are online.",Toast.LENGTH_LONG).show();				
		}
	
	}
	public void toggleMenu5(View v)
	{	
		flyOutContainer.toggleMenu();
		// The exit confirmation delegates YES and NO to listeners that each receive this activity.
		AlertDialog.Builder alert = new AlertDialog.Builder(StudioActivity.this);
        alert.setTitle("Confirm");
        alert.setMessage("Are you sure want to exit?");
        
        alert.setPositiveButton("YES", new StudioExitConfirmListener( this));
        alert.setNegativeButton("NO", new StudioCancelListener(this));  
        alert.show();
	}
}
