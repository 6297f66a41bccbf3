/*
 * Login screen. onCreate loads the cached organisation JSON into autocomplete suggestions,
 * pre-fills organisation and username from preferences, and attaches the login and touch
 * listeners. getOrganisationID and getOrganisationName map between names and ids by scanning that
 * same cached JSON, ignoring case. showLoginProgressDialog shows a non-cancelable spinner and
 * starts a LoginTask with this activity and the dialog. Troublelogging reveals a help panel and
 * starts a HideAfterDelayTimer.
 */
package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DatabaseHelper;
import unnamed.ExitAppListener;
import unnamed.HideAfterDelayTimer;
import unnamed.LoginClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.LoginTask;
import unnamed.NoOpItemClickListener;
import unnamed.OrganisationTouchListener;
import unnamed.PasswordTouchListener;
import unnamed.UserNameTouchListener;

public class LoginActivity extends Activity {
	public EditText usernameEditText, passwordEditText;
	public AutoCompleteTextView organisationEditText;

	public LinearLayout troubleLoginLayout;
	WebView troubleWebView;
	CountDownTimer troubleTimer;
	
	TextView versionTextView;
	/**
	 * Attempt count is held as a string, starting at "0".
	 */
	String loginAttempts = "0";
	public String soapAction = "", soapNamespace = "", soapMethod = "",
			soapUrl = "";
	String selectedOrgId = null;
	public Context context = null;
	public String errorMessage = null;
	public SharedPreferences preferences;
	boolean isLoginInProgress = false;
	/**
	 * Organisation names in cached JSON order; this raw list backs the autocomplete adapter.
	 */
	ArrayList organisationNames = new ArrayList();
	public String userOrgCount = "";

	/**
	 * Number of cached organisations as text; stays "" if the cached JSON fails to parse.
	 */
	String organisationCount = "";
	public String userRole = "";
	public DatabaseHelper dbHelper;

	/**
	 * Organisation array text from the database; every lookup method re-parses it.
	 */
	String organisationJson = "";

	int troubleClicks = 0;

	/**
	 * Builds and shows the spinner first, then passes it to a new LoginTask that is started at
	 * once. setCancelable(false) keeps the user from dismissing it with back.
	 */
	public static void showLoginProgressDialog(LoginActivity loginActivity) {
		ProgressDialog progressDialog = new ProgressDialog(loginActivity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Times Tables Rock Stars");
		progressDialog.setMessage("Loading...");
		progressDialog.setIndeterminate(false);
		progressDialog.setProgress(100);
		progressDialog.setCancelable(false);
		progressDialog.show();
		new LoginTask(loginActivity, progressDialog).start();
	}

	/**
	 * Makes the help layout visible and starts a new HideAfterDelayTimer built with this activity.
	 */
	public void Troublelogging(View view) {
		troubleLoginLayout.setVisibility(View.VISIBLE);
		
		troubleTimer = new HideAfterDelayTimer(this);
		troubleTimer.start();
	}

	public String getAppVersion() {
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Returns the id of the first organisation whose name matches, ignoring case, or "" when none
	 * match or parsing fails. Example: [{"id":"12","name":"Oak"}] with "oak" gives "12".
	 */
	public String getOrganisationID(String orgName) {
		String orgId = "";
		try {
			JSONArray orgArray = new JSONArray(organisationJson);
			for (int i = 0; i < orgArray.length(); i++) {
				JSONObject orgJson = new JSONObject(orgArray.get(i).toString());
				String orgNameStr = orgJson.getString("name");
				if (orgNameStr.equalsIgnoreCase(orgName)) {
					orgId = orgJson.getString("id");
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return orgId;
	}

	/**
	 * Reverse of getOrganisationID. With the "" default from preferences, it gives "" unless some
	 * entry has an empty id.
	 */
	public String getOrganisationName(String orgId) {
		String orgName = "";
		try {
			JSONArray orgArray = new JSONArray(organisationJson);
			for (int i = 0; i < orgArray.length(); i++) {
				JSONObject orgJson = new JSONObject(orgArray.get(i).toString());
				String orgIdStr = orgJson.getString("id");
				if (orgIdStr.equalsIgnoreCase(orgId)) {
					orgName = orgJson.getString("name");
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return orgName;
	}

	/**
	 * Current epoch time in whole seconds. Integer division truncates, so 12345 ms gives 12. The
	 * value goes through a Long and its string form before Integer.parseInt.
	 */
	public int getcurrenttime() {
		Long tsLong = System.currentTimeMillis() / 1000;
		String ts = tsLong.toString();
		int currtime = Integer.parseInt(ts);
		return currtime;
	}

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
	 * Asks before exiting; "No" has no listener and only dismisses the dialog.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle("Confirm")
				.setMessage("Are you sure you want to exit?")
				.setNegativeButton("No", null)
				.setPositiveButton("Yes", new ExitAppListener(LoginActivity.this))
				.create().show();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = this;
		soapAction = getResources().getString(R.string.authenticateUser);
		soapNamespace = getResources().getString(R.string.authenticateUserWS);
		soapMethod = "authenticateUser";
		soapUrl = getResources().getString(R.string.authenticateUserWS_URL);

		troubleLoginLayout = (LinearLayout) findViewById(R.id.linearLayout5);
		troubleWebView = (WebView) findViewById(R.id.troubleLogin_WebView);
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.text1);
		organisationEditText = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		
		versionTextView = (TextView)findViewById(R.id.version_textView);
		versionTextView.setText("Version "+getAppVersion());

		troubleWebView.loadUrl("file:///android_asset/trouble_login.html");
		Button loginButton = (Button) findViewById(R.id.btnLogin);
		dbHelper = new DatabaseHelper(this);

		// If the cached text is not a JSON array, the catch below leaves organisationNames empty.
		organisationJson = dbHelper.getorganisationjsondata();
		try {
			JSONArray orgArray = new JSONArray(organisationJson);
			for (int i = 0; i < orgArray.length(); i++) {
				JSONObject orgJson = new JSONObject(orgArray.get(i).toString());
				String orgNameStr = orgJson.getString("name");
				// Value unused, but a missing "id" throws and stops adding names at that entry.
				orgJson.getString("id");
				organisationNames.add(orgNameStr);
			}
			organisationCount = String.valueOf(orgArray.length());
			organisationCount = organisationCount.trim();
		} catch (JSONException e1) {

			e1.printStackTrace();
		}

		organisationEditText
				.setDrawingCacheBackgroundColor(Color.BLACK);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinnercolor, organisationNames);
		// Suggestions appear only after two characters are typed.
		organisationEditText.setThreshold(2);
		organisationEditText.setAdapter(adapter);

		organisationEditText
				.setOnItemClickListener(new NoOpItemClickListener(this));
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		try {
			String orgId = preferences.getString("orgid", "");
			String orgName = getOrganisationName(orgId);
			organisationEditText.setText(orgName);

			// Reverses the '' to ' doubling applied to stored text, so the username shows as
			// typed.
			String userText = preferences.getString("username", "")
					.replaceAll("''", "'");
			usernameEditText.setText(userText);
			// Focus goes straight to the password when both organisation and username were
			// pre-filled.
			if (usernameEditText.getText().toString().length() > 0
					&& organisationEditText.getText().toString().length() > 0) {
				passwordEditText.requestFocus();
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

		passwordEditText.setOnEditorActionListener(new LoginEditorActionListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));

		organisationEditText.setOnTouchListener(new OrganisationTouchListener(this));

		usernameEditText.setOnTouchListener(new UserNameTouchListener(this));

		passwordEditText.setOnTouchListener(new PasswordTouchListener(this));
	}

}
