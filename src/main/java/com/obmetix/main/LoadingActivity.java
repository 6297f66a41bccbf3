/*
 * Startup screen that, when a network is connected, starts an ImageSoapSyncTask with this
 * activity. When offline, it sends a known user to LoginActivity or shows a retry/exit dialog.
 * Public helpers work on shared fields. getImageAndOrganlistData caches the organisation list from
 * responseJson in the database and preferences, then starts an ImageDownloadTask. fetchShopImage
 * fetches one image over SOAP and counts successes in imageCount. addDownloadedDateTime stamps the
 * download time. syncOfflineData pushes unprocessed scores and clears the session.
 */
package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DatabaseHelper;
import unnamed.ExitScreenListener;
import unnamed.FileUtils;
import unnamed.HttpHeader;
import unnamed.ImageDownloadTask;
import unnamed.ImageSoapSyncTask;
import unnamed.RetryDownloadListener;
import unnamed.ScoreSyncManager;
import unnamed.SoapEnvelope;
import unnamed.SoapRequest;
import unnamed.SoapResponse;
import unnamed.SoapTransport;

@SuppressLint("SimpleDateFormat")
public class LoadingActivity extends Activity {

	/**
	 * Same object as this; used as the dialog context in showConfirmationDialog.
	 */
	Context context;

	/**
	 * Created in onCreate, so it is tied to the main thread's looper.
	 */
	public Handler handler;

	private ProgressBar progressBar;

	public TextView statusTextView;

	String status = "";

	SharedPreferences preferences;

	// SOAP Variables
	public String responseJson = "";
	String soapAction = "";
	String soapNamespace = "";
	String soapMethod = "";
	String soapUrl = "";

	String orgStatusText = "";

	// Database variables
	public DatabaseHelper dbHelper;

	public String downloadedDateTime = "";
	/**
	 * Time of the last organisation cache from preferences, or "ALL" when never stored.
	 */
	public String lastOrgUpdate = "";

	public int totalImageCount = 0;

	/**
	 * Static accessor that exposes the private progress bar to code outside this class.
	 */
	public static ProgressBar getProgressBar(LoadingActivity loadingActivity) {
		return loadingActivity.progressBar;
	}

	TextView appVersionTextView;
	
	public int imageCount = 0;
	public int progressPercent = 0;
	public boolean syncResponseReceived = false;

	/**
	 * Clears the stored download date and then stores the current local time as "yyyy-MM-dd
	 * HH:mm:ss", so at most one value from this method remains.
	 */
	public void addDownloadedDateTime() {
		dbHelper.clearDownloadedate();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentTime = new Date();
		dbHelper.addImagedownloadeddateinfo(dateFormat.format(currentTime));
	}

	/**
	 * Calls the shop image SOAP method for one image name and returns the "imageData" value as a
	 * string. imageCount rises only on success. Any exception, including a missing key, returns
	 * the literal "failure image" instead of throwing.
	 */
	public String fetchShopImage(String imageName) {
		String soapAction = getResources().getString(R.string.getTTRShopImage);
		String soapNamespace = getResources().getString(R.string.shopImageWS);
		String soapUrl = getResources().getString(R.string.shopImageWS_URL);
		String imageData = "";
		try {
			String SOAP_METHOD_STR = "getTTRShopImage";
			SoapRequest request = new SoapRequest(soapNamespace,SOAP_METHOD_STR);

			request.addProperty("imageName", imageName);

			SoapEnvelope envelope = new SoapEnvelope(100);

			envelope.setOutputSoapObject(request);

			SoapTransport transport = new SoapTransport(soapUrl);
		
			ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();
			headers.add(new HttpHeader("Connection", "close"));
			
			transport.call(soapAction, envelope, headers);

			Object raw_response = envelope.responseBody;


			SoapResponse response = (SoapResponse) envelope.getResponse();

			JSONObject jsonObj = new JSONObject(response.toString());
			imageData = jsonObj.get("imageData").toString();
			imageCount += 1;
		} catch (Exception e) {
			
			
			e.printStackTrace();
			imageData = "failure image";
		}

		return imageData;
	}

	/**
	 * versionName of the installed package, or an empty string when the lookup throws.
	 */
	public String getAppVersion() {
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Parses responseJson, and on a "SUCCESS" status with a non-empty orgList replaces the cached
	 * organisation table and records the time under "orglastupdatedtime". The image task starts on
	 * SUCCESS even when the list is empty. Any exception, such as a missing status, skips both
	 * steps.
	 */
	public void getImageAndOrganlistData() {
		try {
			status = new JSONObject(responseJson).get("status").toString();
			if (status.equalsIgnoreCase("SUCCESS")) {
				JSONArray orgArray = new JSONObject(responseJson).getJSONArray("orgList");
				if (orgArray.length() > 0) {
					// Doubles every single quote, as in an SQL string literal, before the array
					// text is stored.
					String orgListJson = orgArray.toString().replaceAll("'", "''");
					dbHelper.clearorganisationdata();
					FileUtils.writeToSdcard("organlistarray.txt", orgListJson);
					FileUtils.displayLog(orgListJson);
					dbHelper.addorganisationinfo(orgListJson);
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = new Date();
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("orglastupdatedtime", dateFormat.format(date));
					editor.commit();
				}
				ImageDownloadTask imageTask = new ImageDownloadTask(this);
				// Running on THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks
				// instead of queuing behind them on the serial default.
				imageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"hello");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		soapAction = getResources().getString(R.string.getOrganisationList);
		soapNamespace = getResources().getString(R.string.organisationListWS);
		soapMethod = "getOrganisationList";
		soapUrl = getResources().getString(R.string.organisationListWS_URL);
		
		// Locked to portrait before the layout is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_loading);
		context = this;
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		lastOrgUpdate = preferences.getString("orglastupdatedtime", "ALL");
		
		
		handler = new Handler();
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		
		statusTextView = (TextView) findViewById(R.id.tv);
		progressBar.setVisibility(View.VISIBLE);
		
		dbHelper = new DatabaseHelper(this);
		appVersionTextView = (TextView)findViewById(R.id.appVersionTextView);
		appVersionTextView.setText("Version "+getAppVersion());
		
		// Runs last, after every field the download path reads has been set.
		startDownloading();
	 
	}

	/**
	 * Retry and Exit dialog, shown only when offline with no stored user.
	 */
	public void showConfirmationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Connection Lost");
		builder.setPositiveButton("Try Again",
				new RetryDownloadListener(this));
		builder.setNegativeButton("Exit", new ExitScreenListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void startDownloading() {
		// Stored download date is read before the network check, so it is set on both paths.
		downloadedDateTime = dbHelper.getdownloadedatetimedata();
		if (isNetworkAvailable()) {
			new ImageSoapSyncTask(this).execute();
		} else {
			Toast.makeText(getApplicationContext(), "Check Connection",
					Toast.LENGTH_LONG).show();
			// With a stored user, the app proceeds to login offline and finishes this screen; with
			// none, it asks to retry or exit.
			if (dbHelper.checkifAnyUserexists()) {
				Intent loginIntent = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(loginIntent);
				finish();
			} else {
				showConfirmationDialog();
			}
		}
	}

	/**
	 * Pushes scores only when the network is up and the unprocessed-scores cursor has rows, then
	 * closes that cursor. Session info is deleted and dbHelper closed whatever the network state.
	 */
	public void syncOfflineData() {
		ScoreSyncManager scoremanager = new ScoreSyncManager(getApplicationContext(),this);
		boolean isInternetPresent = scoremanager.isNetworkAvailable();
		if (isInternetPresent) {
			Cursor cursor = dbHelper.getUnprocessedScores();
			if (cursor != null && cursor.getCount() > 0) {
				scoremanager.UpdatePlayerScore();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		dbHelper.deleteSessioninfo();
		dbHelper.close();
	}

}
