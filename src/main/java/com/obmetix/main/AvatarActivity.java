/*
 * Avatar editing screen: a WebView shows an avatar page for the logged-in user inside a
 * FlyOutContainer with menu buttons. The user id comes from the local database, looked up with the
 * username and password stored in shared preferences. Each toggleMenuN handler first toggles the
 * fly-out, then checks connectivity to pick a target. When online, Dashboard and Shop go through
 * updateJustNowSavedAvatar with returnActivity naming the target, Avatar reopens this screen, and
 * Leaderboard opens directly. Offline, the user is sent on without saving or shown a message.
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

import unnamed.DatabaseHelper;
import unnamed.OfflineDialogOkListener;
import unnamed.ExitYesListener;
import unnamed.ExitNoListener;
import unnamed.UpdateAvatarRunnable;

public class AvatarActivity extends Activity {

	WebView webView;
	SharedPreferences preferences;
	String username, password;
	public DatabaseHelper databaseHelper;
	int currentUserId;
	FlyOutContainer flyOutContainer;
	public ProgressDialog progressDialog;
	String XMLSystemURL = "";
	String userRole = "";
	String avatarUrl = "";
	public String userId = "";
	public String returnActivity = "";

	@SuppressWarnings("deprecation")
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo;
		if (connectivityManager != null) {
			networkInfo = connectivityManager.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		/**
		 * Disabling back button of the hand set to prevent the navigation.
		 * 
		 */
	}

	@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, so the root element of the layout must itself be a
		// FlyOutContainer for the cast to succeed.
		flyOutContainer = (FlyOutContainer) this.getLayoutInflater().inflate(
				R.layout.activity_avatar, null);
		this.setContentView(flyOutContainer);

		// The screen is unusable offline, so it shows a message and hands over to the dashboard.
		if (!isNetworkAvailable()) {
			Toast.makeText(getApplicationContext(),
					"Avatar can be changed only when you are online.",
					Toast.LENGTH_LONG).show();
			Intent in = new Intent(getApplicationContext(),
					DashBoardActivity.class);
			startActivity(in);
			finish();
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Missing preferences fall back to fixed placeholder credentials, and the lookups below
		// use whatever is returned.
		username = preferences.getString("username", "uname");
		password = preferences.getString("password", "pword");
		userRole = preferences.getString("userrole", "STUDENT");

		databaseHelper = new DatabaseHelper(this);
		currentUserId = databaseHelper
				.getCurrentUserID(username, password);

		userId = databaseHelper.getUserID(username, password);

		webView = (WebView) findViewById(R.id.avatarWebView);

		avatarUrl = getResources().getString(R.string.avatarwebviewurl);
		// The numeric user id is appended to the end of the configured URL string.
		avatarUrl = avatarUrl + currentUserId;
		try {
			// A plain WebViewClient keeps page navigation inside this WebView instead of handing
			// links to another app.
			webView.setWebViewClient(new WebViewClient());
			/**
			 * Load the desired URL
			 * */
			webView.loadUrl(avatarUrl);
			webView.getSettings().setJavaScriptEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure, the load and the JavaScript setting are attempted once more outside
			// any handler.
			webView.loadUrl(avatarUrl);
			webView.getSettings().setJavaScriptEnabled(true);

		}

	}

	public void toggleMenu(View v) {
		flyOutContainer.toggleMenu();
	}

	public void toggleMenu1(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			returnActivity = "DashBoardActivity";
			// Saving goes first; returnActivity records where to go once it completes.
			updateJustNowSavedAvatar();
		} else {
			Intent in = new Intent(getApplicationContext(),
					DashBoardActivity.class);
			startActivity(in);
			finish();
		}
	}

	public void toggleMenu2(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			// Starts a fresh instance of this screen and finishes the current one, which reloads
			// the avatar page.
			Intent in = new Intent(getApplicationContext(),
					AvatarActivity.class);
			startActivity(in);
			finish();
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();

			alertDialog.setTitle("TT Rock star");
			alertDialog
					.setMessage("Avatar can be changed only when you are online.");

			// The dialog's only button uses a listener built around this activity.
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new OfflineDialogOkListener(this));
			alertDialog.show();

		}
	}

	public void toggleMenu3(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			returnActivity = "ShopActivity";
			updateJustNowSavedAvatar();
		} else {
			Intent in = new Intent(getApplicationContext(), ShopActivity.class);
			startActivity(in);
			finish();
		}
	}

	public void toggleMenu4(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			Intent in = new Intent(getApplicationContext(),
					LeaderBoardActivity.class);
			startActivity(in);
			finish();
		} else {
			Toast.makeText(getApplicationContext(),
					"Leaderboard can be view only when you are online.",
					Toast.LENGTH_LONG).show();
		}
	}

	public void toggleMenu5(View v) {
		flyOutContainer.toggleMenu();

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Confirm");
		alert.setMessage("Are you sure want to exit?");
		// Both answers are handled by listener classes that are given this activity.
		alert.setPositiveButton("YES", new ExitYesListener(this));
		alert.setNegativeButton("NO", new ExitNoListener(this));
		alert.show();
	}

	public void updateJustNowSavedAvatar() {
		if (isNetworkAvailable()) {
			// The spinner is not cancelable, and it is only configured here, not shown.
			progressDialog = new ProgressDialog(AvatarActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle("Times Tables Rock Stars");
			progressDialog.setMessage("Loading...");
			progressDialog.setIndeterminate(false);
			progressDialog.setProgress(100);
			progressDialog.setCancelable(false);

			// runOnUiThread runs the task immediately when called from the UI thread and otherwise
			// posts it there. Nothing happens when offline.
			runOnUiThread(new UpdateAvatarRunnable(this));

		}

	}
}
