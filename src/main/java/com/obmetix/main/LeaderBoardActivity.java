/*
 * Shows a leaderboard screen inside a fly-out menu container, with three rankings: speed, current
 * coin balance and total earnings. onCreate resolves the SOAP endpoint strings, looks up the band
 * id for the stored credentials, wires the three tab views and starts a LeaderBoardLoadTask with
 * this activity. getLeaderBoardDetails fills three JSON array strings from the service. Each
 * display method rebuilds the shared rows list from one of those strings and sets a new
 * LeaderBoardAdapter on the list. The toggleMenu methods are view click handlers that flip the
 * fly-out, and three of them navigate only when a network is connected.
 */
package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmetix.flyoutcontainer.FlyOutContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AfterPurchaseTabListener;
import unnamed.BeforePurchaseTabListener;
import unnamed.LeaderBoardCancelListener;
import unnamed.DatabaseHelper;
import unnamed.FileUtils;
import unnamed.HttpHeader;
import unnamed.LeaderBoardAdapter;
import unnamed.LeaderBoardLoadTask;
import unnamed.NetworkException;
import unnamed.RockSpeedTabListener;
import unnamed.SoapEnvelope;
import unnamed.SoapFault;
import unnamed.SoapRequest;
import unnamed.SoapResponse;
import unnamed.SoapTransport;
import unnamed.UpdateScoreDialogListener;

@SuppressLint("InflateParams")
public class LeaderBoardActivity extends Activity {
	/**
	 * Set to this in onCreate and passed as the second LeaderBoardAdapter argument by every
	 * display method.
	 */
	private Activity activity;
	FlyOutContainer flyOutContainer;
	ImageButton networkButton;
	public TextView bySpeedTextView, currentBalanceTextView,
			totalEarningsTextView, descriptionTextView;
	public ProgressDialog progressDialog;
	ListView leaderBoardListView;
	/**
	 * Raw list of HashMap rows shared with the adapter. Index 0 is always the header row, followed
	 * by one row per ranked entry; each display method clears it first, so only one ranking is
	 * held at a time.
	 */
	public ArrayList rows;
	public DatabaseHelper dbHelper;
	HashMap row;
	/**
	 * True only while the speed ranking is shown; both coin views set it false, which lets other
	 * code tell which column heading applies.
	 */
	public boolean isSpeedMode = true;
	// SOAP Variables
	String soapAction = "", soapNamespace = "", soapMethod = "",
			soapUrl = "", bandId = "";
	/**
	 * JSON array text for each ranking, replaced only on a SUCCESS response. While still empty,
	 * new JSONArray("") throws JSONException, so a display method then shows just the header row.
	 */
	public String byBalanceJson = "";
	public String byEarningsJson = "";
	String bySpeedJson = "";

	@SuppressWarnings("unchecked")
	public void displayByCurrent() {
		rows.clear();
		isSpeedMode = false;
		row = new HashMap<String, String>();
		row.put("slno", "#");
		row.put("name", "Name");
		row.put("speed", "Coins");
		rows.add(row);
		try {
			JSONArray friendsArr = new JSONArray(byBalanceJson);
			for (int i = 0; i < friendsArr.length(); i++) {

				String userData = friendsArr.get(i).toString();
				JSONObject obj = new JSONObject(userData);
				// The value is discarded, but getString throws if "id" is absent, which ends the
				// loop and keeps only the rows added before that entry.
				obj.getString("id");
				String name = obj.getString("name");
				String coins = obj.getString("coins");

				row = new HashMap<String, String>();
				// Rank is the 1-based array position, so the order set by the server is kept as
				// is.
				row.put("slno", String.valueOf(i + 1));
				row.put("name", name);
				row.put("speed", coins);
				rows.add(row);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A fresh adapter is set on every call, so the list redraws from the rebuilt rows even
		// after a parse failure.
		leaderBoardListView
				.setAdapter(new LeaderBoardAdapter(this, activity));
	}

	@SuppressWarnings("unchecked")
	public void displayByTotal() {
		rows.clear();
		isSpeedMode = false;
		row = new HashMap<String, String>();
		row.put("slno", "#");
		row.put("name", "Name");
		row.put("speed", "Coins");
		rows.add(row);
		try {
			JSONArray friendsArr = new JSONArray(byEarningsJson);
			for (int i = 0; i < friendsArr.length(); i++) {

				String userData = friendsArr.get(i).toString();
				JSONObject obj = new JSONObject(userData);
				obj.getString("id");
				String name = obj.getString("name");
				String coins = obj.getString("total_coins");

				row = new HashMap<String, String>();
				row.put("slno", String.valueOf(i + 1));
				row.put("name", name);
				row.put("speed", coins);
				rows.add(row);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		leaderBoardListView
				.setAdapter(new LeaderBoardAdapter(this, activity));
	}

	@SuppressWarnings("unchecked")
	public void displayRockSpeed() {
		rows.clear();
		isSpeedMode = true;
		row = new HashMap<String, String>();
		row.put("slno", "#");
		row.put("name", "Name");
		row.put("speed", "Speed (sec/qu)");
		rows.add(row);
		try {
			JSONArray friendsArr = new JSONArray(bySpeedJson);
			for (int i = 0; i < friendsArr.length(); i++) {

				String userData = friendsArr.get(i).toString();
				JSONObject obj = new JSONObject(userData);
				obj.getString("id");
				String name = obj.getString("name");
				String speed = obj.getString("speed");

				row = new HashMap<String, String>();
				row.put("slno", String.valueOf(i + 1));
				row.put("name", name);
				row.put("speed", speed);
				rows.add(row);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		leaderBoardListView
				.setAdapter(new LeaderBoardAdapter(this, activity));
	}

	/**
	 * Sends bandId to the leaderboard SOAP method, writes the raw response body to a file, then
	 * parses the response text as JSON. Only a "SUCCESS" status replaces all three ranking
	 * strings. On a non-success status, a missing key or any caught exception, the previous
	 * strings stay unchanged.
	 */
	public void getLeaderBoardDetails() {
		try {
			SoapRequest request = new SoapRequest(soapNamespace, soapMethod);
			request.addProperty("bandId", bandId);

			SoapEnvelope envelope = new SoapEnvelope(100);
			envelope.setOutputSoapObject(request);

			SoapTransport transport = new SoapTransport(soapUrl);

			ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
			headers.add(new HttpHeader("Connection", "close"));

			transport.call(soapAction, envelope, headers);

			SoapRequest rawResponse = (SoapRequest) envelope.responseBody;
			FileUtils.writeToSdcard("leaderboard.txt", rawResponse.toString());

			SoapResponse response = (SoapResponse) envelope.getResponse();

			JSONObject jsonObj = new JSONObject(response.toString());
			// getString throws when "status" is missing; that is caught below like a failed call.
			if (jsonObj.getString("status").equals("SUCCESS")) {
				byBalanceJson = jsonObj.getJSONArray("by_balance").toString();
				byEarningsJson = jsonObj.getJSONArray("by_earnings").toString();
				bySpeedJson = jsonObj.getJSONArray("by_speed").toString();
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

	/**
	 * Returns true as soon as any network reported by ConnectivityManager is CONNECTED. Returns
	 * false when the service or its network list is null.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfos = connectivityManager
					.getAllNetworkInfo();
			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Left empty, so the back key does nothing and the menu handlers are the only way out of this
	 * screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with a null parent because the FlyOutContainer itself becomes the content view;
		// toggleMenu relies on this reference.
		flyOutContainer = (FlyOutContainer) inflater.inflate(
				R.layout.activity_leader_boardboarder, null);
		setContentView(flyOutContainer);

		activity = this;

		soapAction = getResources().getString(R.string.leaderboard);
		soapNamespace = getResources().getString(R.string.leaderboardWS);
		soapMethod = "getLeaderboardDetials";
		soapUrl = getResources().getString(R.string.leaderboardWS_URL);

		networkButton = (ImageButton) findViewById(R.id.network_wifi);
		// Wi-Fi icon shows connectivity at creation; onResume refreshes it.
		if (isNetworkAvailable()) {
			networkButton.setImageResource(R.drawable.ic_wifi_on);
		} else {
			networkButton.setImageResource(R.drawable.ic_wifi_off);
		}
		dbHelper = new DatabaseHelper(getApplicationContext());
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String username = preferences.getString("username", "uname");
		String password = preferences.getString("password", "pword");
		dbHelper = new DatabaseHelper(this);
		// Band id comes from the database for the stored username and password. The defaults
		// "uname"/"pword" are used when preferences lack them. getLeaderBoardDetails sends this
		// value.
		bandId = dbHelper.getBandID(username, password);

		bySpeedTextView = (TextView) findViewById(R.id.byspeed_textview);
		currentBalanceTextView = (TextView) findViewById(R.id.currentbalance_textview);
		totalEarningsTextView = (TextView) findViewById(R.id.totalearnigs_textView);
		descriptionTextView = (TextView) findViewById(R.id.description_textView);

		leaderBoardListView = (ListView) findViewById(R.id.leaderboard_listView);

		// Created before the load task starts, because every display method clears and refills
		// this list.
		rows = new ArrayList();

		bySpeedTextView.setTextColor(Color.parseColor("#FFFFFF"));
		descriptionTextView.setText("MEAN OF LAST 10 PLAYS IN THE STUDIO");
		new LeaderBoardLoadTask(this).execute();

		// Speed tab is styled as selected at start, matching isSpeedMode's initial true.
		bySpeedTextView
				.setBackgroundResource(R.drawable.leaderboardleftpressed);
		bySpeedTextView.setTextColor(Color.parseColor("#6F1E9F"));
		bySpeedTextView.setOnClickListener(new RockSpeedTabListener(this));
		currentBalanceTextView
				.setOnClickListener(new AfterPurchaseTabListener(this));
		totalEarningsTextView
				.setOnClickListener(new BeforePurchaseTabListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isNetworkAvailable()) {
			networkButton.setImageResource(R.drawable.ic_wifi_on);
		} else {
			networkButton.setImageResource(R.drawable.ic_wifi_off);
		}
	}

	public void toggleMenu(View v) {
		flyOutContainer.toggleMenu();
	}

	/**
	 * Goes to the dashboard without a network check, finishing this screen.
	 */
	public void toggleMenu1(View v) {
		flyOutContainer.toggleMenu();
		startActivity(new Intent(getApplicationContext(),
				DashBoardActivity.class));
		finish();
	}

	public void toggleMenu2(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			startActivity(new Intent(getApplicationContext(),
					AvatarActivity.class));
			finish();
		} else {
			Toast.makeText(getApplicationContext(),
					"Avatar can be changed only when you are online.",
					Toast.LENGTH_LONG).show();
		}

	}

	public void toggleMenu3(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			startActivity(new Intent(getApplicationContext(), ShopActivity.class));
			finish();
		} else {
			Toast.makeText(getApplicationContext(),
					"Shoping can be done only when you are online.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Restarts this same activity when online, so onCreate runs again and reloads the rankings.
	 */
	public void toggleMenu4(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			startActivity(new Intent(getApplicationContext(),
					LeaderBoardActivity.class));
			finish();
		} else {
			Toast.makeText(getApplicationContext(),
					"Leaderboard can be view only when you are online.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Asks for confirmation to exit; each button's action belongs to the listener it is given.
	 */
	public void toggleMenu5(View v) {
		flyOutContainer.toggleMenu();
		AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
		alertdialogbuilder.setTitle("Confirm");
		alertdialogbuilder.setMessage("Are you sure want to exit?");
		alertdialogbuilder.setPositiveButton("YES",
				new UpdateScoreDialogListener(this));
		alertdialogbuilder.setNegativeButton("NO", new LeaderBoardCancelListener(
				this));
		alertdialogbuilder.show();
	}

}
