/*
 * Shows the player's dashboard: the name, status, coin balance and picture from the local
 * database, and four game buttons whose enabled state and play counters follow stored game
 * sessions and the network state. onCreate reads the stored credentials and runs
 * checkSessionExist. That method turns stored session rows that are active at this moment into
 * entries in the static sessionGames list, then calls disabling, which enables only the games
 * those entries name. Arena and festival also depend on isNetworkAvailable, which onResume checks
 * again before reapplying the sessions. getSessionInfo fetches sessions over SOAP and replaces the
 * stored rows that checkSessionExist reads on its next run. The slide-out menu handlers switch to
 * other screens, three of them only when online.
 */
package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmetix.flyoutcontainer.FlyOutContainer;

import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.HttpHeader;
import unnamed.NetworkException;
import unnamed.SoapRequest;
import unnamed.SoapResponse;
import unnamed.SoapEnvelope;
import unnamed.SoapFault;
import unnamed.SoapTransport;
import unnamed.GarageButtonListener;
import unnamed.StudioButtonListener;
import unnamed.MultiplayerOneClickListener;
import unnamed.MultiplayerTwoClickListener;
import unnamed.ExitDialogConfirmListener;
import unnamed.DashBoardCancelListener;
import unnamed.SessionCheckTask;
import unnamed.DatabaseHelper;

/**
 * The view fields are filled in onCreate, so every method that touches buttons or counter views
 * needs onCreate to have run first.
 */
@SuppressLint("SimpleDateFormat")
public class DashBoardActivity extends Activity  {

	/*
	 * Game buttons, menu container and the per-game counter views
	*/

	Button 															 garageButton;
	Button 															 studioButton;
	Button 															 arenaButton;
	Button 															 festivalButton;
	FlyOutContainer 												 flyOutContainer;
	public DatabaseHelper 											 databaseHelper;
	String 															 username;
	String 															 password;
	String 															 userId;
	/**
	 * Switched between the wifi on and wifi off images whenever onCreate or onResume checks the
	 * network.
	 */
	ImageButton						   								 wifiButton;
	TextView 														 garageCountView;
	TextView 														 studioCountView;
	TextView 														 arenaCountView;
	TextView 														 festivalCountView;
	
	/**
	 * These static session fields hold the values of the last row read by checkSessionExist, not
	 * one entry per game.
	 */
	public static String 											 sessionStart 		 = "";		// session start time
	public static String										     sessionEnd 		 = "";		// session end time
	public static String											 gameType			 = "";		// game type (garage / studio/ arena / festival)
	public static String											 numberOfTimes		 = "";		// how many matches counter for each game session
	public static String 											 timesPlayed 		 = "";		// how many matches player already played
	public static boolean 		     								 sessionActive       = false;   // flag to check session is active or not
	/**
	 * A new map is built for each active row in checkSessionExist, so entries already added to
	 * sessionGames are not overwritten through this field.
	 */
	HashMap  														 sessionInfo;					// to store session for each game type 
	public static ArrayList 										 gameList            = new ArrayList();
	/**
	 * Set from the first dashboard value, trimmed, each time onCreate runs.
	 */
	public static String                     						 rockName 			 = "";

	/*
	 * Method: to convert a Base64 string to bitmap 
	 * @return: bitmap image
	 */
	
	public static final Bitmap stringToBitmap(String input) {
        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input, and
        // decodeByteArray returns null when the bytes are not an image format it can read.
        byte[] decodedBytes=Base64.decode(input,Base64.DEFAULT);
        Bitmap bitmap=BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        return bitmap;
    }

	/**
	 * Each entry is a map with "gameType", "NumberofTime" (plays left) and
	 * "number_of_Times_Played". It is created empty in onCreate, and checkSessionExist only
	 * appends to it.
	 */
	public static ArrayList sessionGames;
	/*
	 * Method: to check whether a session is active for each game and how many plays are left 
	 * @return: status as "done'
	 */
	public String checkSessionExist() {
		
		// The zone's offset now, daylight saving included. An offset of +5:30 gives 330 minutes.
		int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
		// Converted to whole minutes so it can be added with Calendar.MINUTE below.
		int offsetMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(offset);
		
		// Rows for these credentials; columns 2 to 6 are start, end, game type, allowed plays and
		// plays used, all read as strings.
		Cursor data = databaseHelper.getSessioninfo(username,password);
		int count = 0;
		while (data.moveToNext()) {
			sessionStart = data.getString(2);
			sessionEnd = data.getString(3);
			gameType = data.getString(4);
			numberOfTimes = data.getString(5);
			timesPlayed = data.getString(6);
			// Plays left, e.g. 5 allowed and 2 played gives 3; it goes below zero when more were
			// played. This parse sits outside the try, so a non-numeric count ends the method with
			// an exception.
			count = Integer.parseInt(numberOfTimes) - Integer.parseInt(timesPlayed);
			// The field keeps only the last row's count, whether or not that row's session is
			// active.
			remainingTimes = count;
			try {
				Calendar startCalendar = null;
				String initialStartTime = sessionStart;
				String initialEndTime = sessionEnd;
				// Stored times must match this pattern exactly; a row that fails to parse throws
				// ParseException, is caught below and adds nothing.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date startDate = sdf.parse(initialStartTime);
				startCalendar = Calendar.getInstance();
				startCalendar.setTime(startDate);
				// Stored start and end are moved forward by the local offset before comparison,
				// e.g. 10:00:00 with offset 330 becomes 15:30:00, while the current time below is
				// taken in local time as is.
				startCalendar.add(Calendar.MINUTE, offsetMinutes);
				Date endDate = sdf.parse(initialEndTime);
				Calendar endCalendar = Calendar.getInstance();
				endCalendar.setTime(endDate);
				endCalendar.add(Calendar.MINUTE, offsetMinutes);
				String format = "yyyy-MM-dd HH:mm:ss";
			    DateFormat formatter = new SimpleDateFormat(format);
			    Date date = new Date();
			    // Formatting now and parsing it back drops the milliseconds, so the comparison
			    // works in whole seconds.
			    String tmpDate = formatter.format(date);
			    Date nowDate = sdf.parse(tmpDate);
			    Calendar nowCalendar = null;
				nowCalendar = Calendar.getInstance();
				nowCalendar.setTime(nowDate);
				Date currentTime = nowCalendar.getTime();		
				// Both bounds are strict: a current time exactly equal to the shifted start or end
				// does not count as active.
				if (currentTime.after(startCalendar.getTime()) && currentTime.before(endCalendar.getTime())) {
					sessionActive = true;
					sessionInfo = new HashMap<String, String>();
					sessionInfo.put("gameType", gameType);
					sessionInfo.put("NumberofTime", ""+count);
					sessionInfo.put("number_of_Times_Played", ""+timesPlayed);
					// Every active row is appended, and the list is emptied only when onCreate
					// creates it again.
					sessionGames.add(sessionInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		data.close();
		
		// With any active session the buttons follow the session list; with none, only the counter
		// badges are cleared and the buttons keep their current state.
		if (sessionGames.size() > 0) {
			disabling();
		}else{
			garageCountView.setText("");
			studioCountView.setText("");
			arenaCountView.setText("");
			festivalCountView.setText("");
			garageCountView.setBackgroundResource(R.drawable.transparent);
			studioCountView.setBackgroundResource(R.drawable.transparent);
			arenaCountView.setBackgroundResource(R.drawable.transparent);
			festivalCountView.setBackgroundResource(R.drawable.transparent);
		}
		// The same string is returned on every run that completes, so callers cannot tell from it
		// whether any session was found.
		return "done";
	}

	/*
	 * Method: to disable all the games, then enable the ones with an active session
	 */
	public void disabling() {
		// Starts with all four games disabled under the inactive selector and with empty,
		// transparent counters, so only the steps below turn games back on.
		garageButton.setEnabled(false);
		studioButton.setEnabled(false);
		arenaButton.setEnabled(false);
		festivalButton.setEnabled(false);
		garageButton.setBackgroundResource(R.drawable.login_selector4);
		studioButton.setBackgroundResource(R.drawable.login_selector4);
		arenaButton.setBackgroundResource(R.drawable.login_selector4);
		festivalButton.setBackgroundResource(R.drawable.login_selector4);
		garageCountView.setText("");
		studioCountView.setText("");
		arenaCountView.setText("");
		festivalCountView.setText("");
		garageCountView.setBackgroundResource(R.drawable.transparent);	
		studioCountView.setBackgroundResource(R.drawable.transparent);
		arenaCountView.setBackgroundResource(R.drawable.transparent);
		festivalCountView.setBackgroundResource(R.drawable.transparent);

		// Collects the session games with no plays left, meaning a remaining count of zero or
		// less.
		ArrayList<String> gamesList  = new ArrayList<String>();
		
		for (int j = 0; j < sessionGames.size(); j++) {
			if (Integer.parseInt(((String) ((HashMap) sessionGames.get(j))
					.get("NumberofTime")).trim()) <= 0) {
				gamesList.add((String) ((HashMap) sessionGames.get(j))
						.get("gameType"));
			}
		}

		// When every session game is used up, all games are opened again. Garage at 0 and studio
		// at 0 gives two of two, so enableAllGames runs; garage at 3 and studio at 0 gives one of
		// two, so only those two games are enabled below. An empty list gives 0 and 0, so
		// enableAllGames runs as well.
		if(sessionGames.size() == gamesList.size()){
			enableAllGames();
		}

		// Each session game is then enabled and its counter shown, whether or not enableAllGames
		// ran.
		for (int i = 0; i < sessionGames.size(); i++) {
			enableGame((String) ((HashMap) sessionGames.get(i))
					.get("gameType"),(String) ((HashMap) sessionGames.get(i))
					.get("NumberofTime"));
		}
	}

	/**
	 * Garage and studio are always enabled; arena and festival only while isNetworkAvailable
	 * reports a connection, and otherwise they keep whatever state they had.
	 */
	public void enableAllGames(){
		garageButton.setEnabled(true);
		garageButton.setBackgroundResource(R.drawable.login_selector3);
		studioButton.setEnabled(true);
		studioButton.setBackgroundResource(R.drawable.login_selector3);
		if (isNetworkAvailable()) {
			arenaButton.setEnabled(true);
			arenaButton.setBackgroundResource(R.drawable.login_selector3);
			festivalButton.setEnabled(true);
			festivalButton.setBackgroundResource(R.drawable.login_selector3);
			
		}
	}
	
	
	/*
	 * Method: to enable particular game for which gameid and its remaining counter is passing as argument
	 */
	int remainingTimes = 0;
	/**
	 * Matches gameid exactly against the four names, and any other id changes nothing. The badge
	 * shows the absolute count, green at zero or below and red while plays remain, so -2 shows 2
	 * on green and 3 shows 3 on red. The network is not checked, so arena or festival are enabled
	 * even offline.
	 */
	public void enableGame(String gameid, String counter) {
		if (gameid.equals("garage")) {
			try {
				// Here the button is enabled before the counter is parsed, so a non-numeric
				// counter still leaves garage enabled; the other three branches parse first and
				// leave their button disabled after the caught exception.
				garageButton.setEnabled(true);
				garageButton.setBackgroundResource(R.drawable.login_selector3);
				garageCountView.setText(""+ Math.abs(Integer.parseInt(counter)));
				if (Integer.parseInt(counter) <= 0) {
					garageCountView.setBackgroundResource(R.drawable.background_green);
				} else {
					garageCountView.setBackgroundResource(R.drawable.background_red);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (gameid.equals("studio")) {
			try {
				studioCountView.setText(""+ Math.abs(Integer.parseInt(counter)));
				studioButton.setEnabled(true);
				studioButton.setBackgroundResource(R.drawable.login_selector3);
				if (Integer.parseInt(counter) <= 0) {
					studioCountView.setBackgroundResource(R.drawable.background_green);
				} else {
					studioCountView.setBackgroundResource(R.drawable.background_red);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (gameid.equals("arena")) {
			try {
				arenaCountView.setText(""+ Math.abs(Integer.parseInt(counter)));
				arenaButton.setEnabled(true);
				arenaButton.setBackgroundResource(R.drawable.login_selector3);
				if (Integer.parseInt(counter) <= 0) {
					arenaCountView.setBackgroundResource(R.drawable.background_green);
				} else {
					arenaCountView.setBackgroundResource(R.drawable.background_red);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (gameid.equals("festival")) {
			try {
				festivalCountView.setText(""+ Math.abs(Integer.parseInt(counter)));
				festivalButton.setEnabled(true);
				festivalButton.setBackgroundResource(R.drawable.login_selector3);
				if (Integer.parseInt(counter) <= 0) {
					festivalCountView.setBackgroundResource(R.drawable.background_green);
				} else {
					festivalCountView.setBackgroundResource(R.drawable.background_red);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// to resize bitmap
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		// Arguments come height first, then width. Each scale factor is target over source, e.g.
		// 600 wide by 400 high to 300 by 300 gives 0.5 and 0.75.
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	/*
	 * Getting session info from server
	 */
	
	public void getSessionInfo() {
		
		// Endpoint, namespace and action all come from string resources.
		final String 									 SOAP_ACTION = getResources().getString(R.string.syncSessionCounterSoapAction);
		final String 									 NAMESPACE   = getResources().getString(R.string.syncSessionCounterSoapNameSpace);
		final String 									 URL         = getResources().getString(R.string.syncSessionCounterURL);
		try {
			SoapRequest 								 request = new SoapRequest(NAMESPACE, "getSessions");
			// The property named userId carries the stored username.
			request.addProperty("userId", username);
			SoapEnvelope 								 envelope = new SoapEnvelope(100);
			envelope.setOutputSoapObject(request);
			
			SoapTransport 								 androidHttpTransport = new SoapTransport(URL);
			List											 headerPropertyArrayList;
			headerPropertyArrayList = new ArrayList();
			// Asks the server to close the HTTP connection after this exchange.
			headerPropertyArrayList.add(new HttpHeader("Connection", "close"));
			
			// Sends the request and waits for the reply, whose text is then read as a JSON object.
			androidHttpTransport.call(SOAP_ACTION, envelope, headerPropertyArrayList);
			SoapResponse 								 body = (SoapResponse) envelope.getResponse();
			JSONObject 									 jsonObject = new JSONObject(body.toString());
			String 										status = jsonObject.getString("status");
			// Only a SUCCESS status touches the local table; any other status leaves the stored
			// sessions as they were.
			if (status.equals("SUCCESS")) {
				// All stored session rows are removed before inserting, so the server list
				// replaces the local one rather than merging with it. An exception while reading
				// the array after this point leaves only the rows inserted so far.
				databaseHelper.deleteSessioninfo();
				JSONArray 								 sessions = jsonObject.getJSONArray("sessions");
				if (sessions.length() > 0) {
					for (int i = 0; i < sessions.length(); i++) {
						JSONObject 					     session = sessions.getJSONObject(i);
						String 						 start = session.getString("startTime");
						String 						 end = session.getString("endTime");
						String 						 type = session.getString("type");
						String 						 times = session.getString("numofgames");
						// Each new row starts with zero plays used, so its remaining count in
						// checkSessionExist equals numofgames.
						databaseHelper.newSessioninfo(username, password, start,end, type, times, "0");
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

	/*
	 * Method: to check whether any network is connected or not
	 * @return: boolean value
	 */
	public boolean isNetworkAvailable() {
	    // Returns true as soon as any network reports CONNECTED; it does not test whether a given
	    // server can be reached.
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

	int backPressCount = 0;
	int localCoinBonus = 0;

	/*
	 * Method: when back button pressed need to press once again to exit application 
	 */
	@Override
	public void onBackPressed() {
		// The counter is never reset in this class, so after the first toast any later back press
		// exits, however much later it comes.
		if (backPressCount > 0) {
			// Ends the whole process rather than only finishing this activity.
			System.exit(0);		
		}else{
			Toast.makeText(DashBoardActivity.this, "Press the back button once again to exit.",
		              Toast.LENGTH_SHORT).show();
			backPressCount++;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated FlyOutContainer is the root view, so findViewById below searches its layout
		// and the menu handlers can call toggleMenu on it.
		flyOutContainer = (FlyOutContainer) this.getLayoutInflater().inflate(
				R.layout.activity_dash_board, null);
		this.setContentView(flyOutContainer);
		SharedPreferences prfs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// These defaults apply when nothing is stored, and the values are then used for every
		// database lookup.
		username = prfs.getString("username", "uname");
		password = prfs.getString("password", "pword");
		databaseHelper = new DatabaseHelper(this);
		// Must be created before checkSessionExist, which appends to it.
		sessionGames = new ArrayList();
		garageButton   = (Button) findViewById(R.id.btn_garage);
		studioButton    = (Button) findViewById(R.id.btn_studio);
		arenaButton    = (Button) findViewById(R.id.btn_arena);
		festivalButton = (Button) findViewById(R.id.btn_festival);

		wifiButton = (ImageButton) findViewById(R.id.network_wifi);
		
		garageCountView   = (TextView) findViewById(R.id.garagecount_textView);
		studioCountView    = (TextView) findViewById(R.id.studiocount_textView1);
		arenaCountView    = (TextView) findViewById(R.id.arencount_textView3);
		festivalCountView = (TextView) findViewById(R.id.festivalcount_textView3);
		// Runs before the network check so that an offline start can apply the session list
		// through disabling.
		this.checkSessionExist();
		// Offline trace with no active session: disabling turns all four off, both list sizes are
		// 0 so enableAllGames turns garage and studio back on, and arena and festival stay off.
		if (!isNetworkAvailable()) {
			arenaButton.setBackgroundResource(R.drawable.login_selector4);
			festivalButton.setBackgroundResource(R.drawable.login_selector4);
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
			disabling();
		}else{
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
		}
		
		    // The current time is cut to whole seconds by dividing by 1000 and multiplying back.
		    Long tsLong = System.currentTimeMillis()/1000;
		    String tmpDate= tsLong.toString();
		    
		    Long tmsLong = Long.valueOf(tmpDate) * 1000;
		    Date date = new Date(tmsLong);
		    SimpleDateFormat sdf = new SimpleDateFormat(
					"MM dd, yyyy HH:MM:SS ", Locale.US);
			String localTime = sdf.format(date);
			
		DatabaseHelper 								 databasehelper = new DatabaseHelper(this);
		// The numeric row id selects the dashboard values, while the string userId selects the
		// unprocessed coins.
		int 										 userRowId = databasehelper.getID(username, password);
		userId = databasehelper.getUserID(username, password);
		
		TextView 									 rockNameView = (TextView) findViewById(R.id.rock_name);
		TextView 									 statusView = (TextView) findViewById(R.id.status);
		TextView 									 balanceView = (TextView) findViewById(R.id.bank_bal);
		ImageView 									 rockImage = (ImageView) findViewById(R.id.imageView1);
		
		localCoinBonus = databasehelper.getUnprocessedCoins(userId);
		
		// Indexes used below: 0 is the name, 1 the status or null, 2 the coin balance as text, 3 a
		// Base64 picture or null.
		List 										rockValues = databasehelper.getData_for_Dashboard(userRowId); // getting
																										// rock
																										// details
		rockNameView.setText((String) rockValues.get(0));
		DashBoardActivity.rockName = ((String) rockValues.get(0)).trim();
		if (rockValues.get(1) == null) {
			statusView.setText("Status : ");
		} else {
			statusView.setText("Status : "+ rockValues.get(1));
		}
		// Unprocessed local coins are added to the stored balance for display only, e.g. 1200 plus
		// 50 shows 1,250 with the default locale's grouping.
		if (localCoinBonus > 0) {
			int coins = Integer.parseInt((String) rockValues.get(2)) + localCoinBonus;
			balanceView.setText("Coins : "+ NumberFormat.getInstance().format(coins));
		}else{
			String balance = ((String) rockValues.get(2)).trim();
			balanceView.setText("Coins : "+ NumberFormat.getInstance().format(Integer.parseInt(balance)));
		}
		
		if (rockValues.get(3) != null) {
			Bitmap profilePicBitmap = stringToBitmap((String) rockValues.get(3));
			// Resized to 300 by 300 first because roundCornerImage draws onto a fixed 300 by 300
			// canvas and copies that region of its source.
			Bitmap picture = getResizedBitmap(profilePicBitmap, 300, 300);
			picture = roundCornerImage(picture, 15);
			rockImage.setImageBitmap(picture);
		}

		garageButton.setOnClickListener(new GarageButtonListener(this));
		studioButton.setOnClickListener(new StudioButtonListener(this));
		arenaButton.setOnClickListener(new MultiplayerOneClickListener(this));
		festivalButton.setOnClickListener(new MultiplayerTwoClickListener(this));
		
		// The background session check starts only when online; an exception while creating or
		// starting it is printed and the dashboard stays as set above.
		if(isNetworkAvailable()){
			try {
				SessionCheckTask sessionCheckTask = new SessionCheckTask(DashBoardActivity.this);
				sessionCheckTask.execute();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/*
	 * Method: when dash board activity resume 
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// Arena and festival follow the network, then disabling applies the sessions when they exist.
		if (isNetworkAvailable()) {
			arenaButton.setEnabled(true);
			festivalButton.setEnabled(true);
			arenaButton.setBackgroundResource(R.drawable.login_selector3);
			festivalButton.setBackgroundResource(R.drawable.login_selector3);
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
			// Without active sessions the buttons keep the network-based state just set.
			if (sessionGames.size() > 0) {
				disabling();
			}
		} else {
			arenaButton.setEnabled(false);
			festivalButton.setEnabled(false);
			arenaButton.setBackgroundResource(R.drawable.login_selector4);
			festivalButton.setBackgroundResource(R.drawable.login_selector4);
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
			// enableGame ignores the network, so an arena or festival session turns its button
			// back on here even when offline.
			if (sessionGames.size() > 0) {
				disabling();
			}
		}
	}

	public Bitmap roundCornerImage(Bitmap src, float round) {
		// The output size is fixed whatever the size of the source.
		int width = 300, height = 300;
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);

		final int color = 0xff000000;
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);

		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(rect);

		// Clears to fully transparent so the area outside the rounded shape stays see-through.
		canvas.drawARGB(0, 0, 0, 0);
		// The opaque shape acts as a mask, with round as the corner radius in pixels, e.g. 15.
		canvas.drawRoundRect(rectF, round, round, paint);

		// SRC_IN keeps source pixels only where the mask is already drawn, which gives the rounded
		// picture.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The same rectangle serves as source and destination, so only the source's top-left 300
		// by 300 pixels are used, without scaling.
		canvas.drawBitmap(src, rect, rect, paint);

		return bmp;
	}

	public void toggleMenu(View v) {
		flyOutContainer.toggleMenu();
	}

	public void toggleMenu1(View v) {
		flyOutContainer.toggleMenu();
	}

	/**
	 * Opens the avatar screen and finishes the dashboard only when online; otherwise it toggles
	 * the menu and a toast explains why.
	 */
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
	 * What happens on exit is left to the dialog's listeners; this method only toggles the menu
	 * and shows the dialog.
	 */
	public void toggleMenu5(View v) {
		
		flyOutContainer.toggleMenu();
		AlertDialog.Builder 							builder = new AlertDialog.Builder(this);
		builder.setTitle("Confirm");
		builder.setMessage("Are you sure want to exit ?");
		builder.setPositiveButton("YES", new ExitDialogConfirmListener(this));
		builder.setNegativeButton("NO", new DashBoardCancelListener(this));
		builder.show();
		
	}
	
	/**
	 * Only shows a toast; no settings screen is opened.
	 */
	public void toggleMenu6(View v) {
		flyOutContainer.toggleMenu();
		Toast.makeText(getApplicationContext(), "Settings", Toast.LENGTH_SHORT).show();
	}
}
