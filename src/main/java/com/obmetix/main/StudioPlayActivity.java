/*
 * Runs a timed times-table drill built from the comma-separated table numbers passed in the
 * starting intent. Each table adds twelve multiplication questions, with a division question mixed
 * in about every fifth entry, to a map from question text to answer text. The question keys are
 * shuffled into a queue: the first becomes the current prompt and the second is shown as next.
 * Digit, backspace and submit buttons are wired to separate listener classes, and public static
 * accessors expose the queue, history, penalty timer and response recording outside the class.
 * Each recorded answer becomes a JSON object in an array, which syncsinglePlayerResponse sends
 * Base64-encoded inside the payload to a SOAP service.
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
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StudioGameTimer;
import unnamed.Digit8ClickListener;
import unnamed.Digit9ClickListener;
import unnamed.BackspaceClickListener;
import unnamed.StudioAnswerSubmitListener;
import unnamed.ExitToStudioListener;
import unnamed.DismissDialogListener;
import unnamed.Digit0ClickListener;
import unnamed.Digit1ClickListener;
import unnamed.Digit2ClickListener;
import unnamed.Digit3ClickListener;
import unnamed.Digit4ClickListener;
import unnamed.Digit5ClickListener;
import unnamed.Digit6ClickListener;
import unnamed.Digit7ClickListener;
import unnamed.ErrorPenaltyTimer;
import unnamed.HttpHeader;
import unnamed.SoapRequest;
import unnamed.SoapEnvelope;
import unnamed.SoapTransport;
import unnamed.DatabaseHelper;

public class StudioPlayActivity extends Activity{

	/**
	 * Counts multiplication entries since the last division question; tableCreation adds a
	 * division each time it reaches 5, and onCreate seeds it randomly so different products get a
	 * division each game.
	 */
	int cycleCounter;
		
	
	/**
	 * Keys are question texts such as "3 × 4" or "12 ÷ 3"; values are the expected answers as
	 * strings.
	 */
	public Map tableMap;
	/**
	 * Used only as the loop variable while copying map keys into the queue.
	 */
	Map.Entry currentEntry;
	public Button submitButton;
	public Button deleteButton;
	public Button button1;
	public Button button2;
	public Button button3;
	public Button button4;
	public Button button5;
	public Button button6;
	public Button button7;
	public Button button8;
	public Button button9;
	public Button button0;
 

	
	public LinearLayout linearLayout;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Upcoming questions only; the head is removed once it becomes currentPrompt.
	 */
	private List questionQueue;
	/**
	 * Holds every shuffled question, including the first one, which the queue no longer holds.
	 */
	private List questionHistory;
	public TextView fineText;
	public TextView promptLabel;
	public TextView promptValueView;
	public TextView nextView;
	public TextView correctScoreView;
	public TextView wrongScoreView;

	ImageButton wifiButton;
	/**
	 * Penalty timer length and tick, both in milliseconds: 10 seconds with one tick per second.
	 */
	private final long penaltyDuration = 10000;
	private final long tickInterval = 1000;
	public String tableNumbers;
	List tableNumberList;
	private CountDownTimer penaltyTimer;
	public String currentInput = "";
	public String currentPrompt;
 
	public int recentWrongCount = 0;
	public int correctCount;
	public int wrongCount;
	public boolean fined = false;
	public boolean continueGame = true;
	public long startTime;
	public long endTime;
	/**
	 * Filled with user, date, game type and band in onCreate; syncsinglePlayerResponse adds the
	 * responses array under "values" before encoding it.
	 */
	public JSONObject payload = new JSONObject();
	/**
	 * One object per recorded answer, appended by storeResponse.
	 */
	public JSONArray responses = new JSONArray();
	public String userId;
	String bandId;
	public String encodedPayload = "";
	public int questionCount =0;
	public String username;
	public String password;
	public String gameType = "s";
	public DatabaseHelper userService;
	CountDownTimer displayTimer;
	public ProgressDialog progressDialog;
	/**
	 * Web service names, URLs and SOAP actions, loaded from resources in onCreate.
	 */
	public String updateCoinsMethodResource = "";
	public String gameResponseWsName = "";
	public String updateCoinsMethod = "";
	public String gameResponseWsUrl = "";
	public String singleplayerSoapAction = "";
	public String singleplayerResponsesWsName = "";
	String addResponsesMethod = "";
	public String singleplayerResponsesWsUrl = "";
	public String recklessBehaviourMethod = "";
	Context context;
	public String balance;
	public String updateStatus;
	public String answeredQuestion = "";
	ScrollView scrollView;
	

	@Override
	protected void onDestroy() {
		// Neither timer may go on ticking, or end the game, once the screen is gone
		displayTimer.cancel();
		penaltyTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resource strings are read before setContentView, because nothing here depends on the
		// layout.
		updateCoinsMethodResource =  getResources().getString(
				R.string.updateCoinsOfUserForGame);
		gameResponseWsName = getResources().getString(R.string.gameResponseWS);
		updateCoinsMethod = "updateCoinsOfUserForGame";
		gameResponseWsUrl = getResources().getString(
				R.string.gameResponseWS_URL);
		singleplayerSoapAction = getResources().getString(
				R.string.singleplayerResponses);
		singleplayerResponsesWsName = getResources().getString(
				R.string.singleplayerResponsesWS);
		addResponsesMethod = "addResponses";
		singleplayerResponsesWsUrl = getResources().getString(
				R.string.singleplayerResponsesWS_URL);
		recklessBehaviourMethod = "recklessBehaviour";
		
		setContentView(R.layout.activity_studio_play);
		
		// Keeps the display on while the timed game runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		context = this;
		
	
		
		
		// Created with a 10-second length and a 1-second tick but not started here. getPenaltyTimer
		// hands it to other classes.
		penaltyTimer = new ErrorPenaltyTimer(StudioPlayActivity.this,penaltyDuration, tickInterval);//New Timer is created here
		linearLayout = (LinearLayout) findViewById(R.id.LinearLayout);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layoutParams.leftMargin = 107;
		fineText = (TextView) findViewById(R.id.finetext);
		// Start time in milliseconds since the epoch.
		startTime = System.currentTimeMillis();
	
		wifiButton = (ImageButton) findViewById(R.id.network_wifi);
		if(isNetworkAvailable())
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
		else
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
		Random cycleRandom = new Random();
		// nextInt(5) gives 0 to 4, so the counter starts between 1 and 5.
		cycleCounter = 1 + cycleRandom.nextInt(5);
		promptLabel = (TextView) findViewById(R.id.promptText);
		promptValueView = (TextView) findViewById(R.id.promptValue);
		nextView = (TextView) findViewById(R.id.showNext);
		correctScoreView = (TextView) findViewById(R.id.correctscrore);
		wrongScoreView = (TextView) findViewById(R.id.wrongscrore);

		correctCount = 0;
		wrongCount = 0;
		
		
		correctScoreView.setText(Integer.toString(correctCount));
		wrongScoreView.setText(Integer.toString(wrongCount));


		// get reference of buttons of 0 to 9 and interact with them in the
		// application
		button0 = (Button) findViewById(R.id.button0);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		button6 = (Button) findViewById(R.id.button6);
		button7 = (Button) findViewById(R.id.button7);
		button8 = (Button) findViewById(R.id.button8);
		button9 = (Button) findViewById(R.id.button9);
		submitButton = (Button)findViewById(R.id.buttonSubmit);
		deleteButton = (Button)findViewById(R.id.buttondelete);
		scrollView = (ScrollView)findViewById(R.id.scrollView1);
		scrollView.setVisibility(ScrollView.VISIBLE);
		
		

		SharedPreferences sharedPreferences = PreferenceManager.
				getDefaultSharedPreferences(this);
		// When no login is stored, the defaults "uname" and "pword" are passed to the database
		// lookups.
		username = sharedPreferences.getString("username", "uname");
		password = sharedPreferences.getString("password", "pword");
		userService = new DatabaseHelper(this);
		userId = userService.getUserID(username, password);
		bandId = userService.getBandID(username, password);
		
		try{
			// The IDs come back as strings and are stored as integers; only JSONException is
			// caught here.
			payload.put("user_id", Integer.parseInt(userId));
			payload.put("date", getcurrenttime());
			payload.put("game_type", gameType);
			payload.put("band_id", Integer.parseInt(bandId));
		} catch(JSONException e){
			e.printStackTrace();
		}
		
		tableMap = new HashMap();
		Intent tableNosIntent = getIntent();
		tableNumbers = tableNosIntent.getStringExtra("table_for_number");
		// An extra such as "2,5" yields ["2","5"], and each entry must parse as an int.
		tableNumberList = Arrays.asList(tableNumbers.split(","));
		int k = 0;
		for ( k= 0; k<tableNumberList.size(); k++){
			tableCreation(Integer.parseInt((String) tableNumberList.get(k)));
			// Advancing the counter between tables shifts where the next table's division
			// questions fall.
			cycleCounter++;
		}

		
		/*
		 * Create the question queue if it has not been created yet.
		 */
		if (questionQueue == null || questionQueue.size() == 0) {
			questionQueue = new ArrayList();
			questionHistory = new ArrayList();

			/*
			 * Add whatever is in the question map to the question queue.
			 */
			try {
				// The HashMap's iteration order is arbitrary, and the shuffle below randomizes it
				// anyway.
				Iterator it = tableMap.entrySet().iterator();
				while (it.hasNext()) {
					currentEntry = (Map.Entry) it.next();

					String[] key = { (String) currentEntry.getKey() };
					Collections.addAll(questionQueue, key);
				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}
			//Randomizing the vibhajya question-answers
			Collections.shuffle(questionQueue);

			// Copied before the head is removed, so the history keeps the first question too.
			questionHistory.addAll(questionQueue);
			promptLabel.setText((CharSequence) questionQueue.get(0));
			// Reading index 1 needs at least two questions; a single table already yields at least
			// twelve.
			nextView.setText("Next : "  + questionQueue.get(1));
			currentPrompt = (String)questionQueue.remove(0);
		}

		TextView textCountdown;
		textCountdown = (TextView) findViewById(R.id.text_timer);

		// Started once the first prompt is on screen.
		displayTimer = new StudioGameTimer(StudioPlayActivity.this, textCountdown);
		displayTimer.start();

		// Each listener gets this activity so it can work with the prompt views and fields.
		button0.setOnClickListener(new Digit0ClickListener(this));
		button1.setOnClickListener(new Digit1ClickListener(this));
		button2.setOnClickListener(new Digit2ClickListener(this));
		button3.setOnClickListener(new Digit3ClickListener(this));
		button4.setOnClickListener(new Digit4ClickListener(this));
		button5.setOnClickListener(new Digit5ClickListener(this));
		button6.setOnClickListener(new Digit6ClickListener(this));
		button7.setOnClickListener(new Digit7ClickListener(this));
		button8.setOnClickListener(new Digit8ClickListener(this));
		button9.setOnClickListener(new Digit9ClickListener(this));
		deleteButton.setOnClickListener(new BackspaceClickListener(this));
		submitButton.setOnClickListener(new StudioAnswerSubmitListener(this));
		
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Connectivity may have changed while the screen was away, so the icon is refreshed on
		// every resume.
		if(isNetworkAvailable())
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
		else
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
	}
	
    /**
     * Writes s minus its last character into the input view; an empty s leaves the view unchanged.
     */
    public void removeLastChar(String s) {
        if (s.length() > 0) {
            promptValueView.setText(s.substring(0, s.length() - 1));
        }
    }


    /**
     * Copies the shown input into currentInput before appending, so the field matches the view as
     * it was before the digit.
     */
    public static void appendPromptValue(final StudioPlayActivity studioPlay,String digit) {
    	studioPlay.currentInput = studioPlay.promptValueView.getText().
                toString();
        studioPlay.promptValueView.setText(studioPlay.currentInput.concat(digit));
    }
	   
    /*
     * Record the user's response for a given question in the responses array.
     */
    @SuppressLint("DefaultLocale") 
    private boolean storeResponse(String question, String response, String isCorrect, long time) {

		DatabaseHelper userService = new DatabaseHelper(this);
		userService.getID(username, password);
		boolean record_status = false;
		String operands[]=new String[3];
		String operatorInfo = null;  
        // Finds the operator by scanning every character, then splits on it with its surrounding
        // spaces: "7 × 8" gives operands "7" and "8" with operator "*", and "56 ÷ 7" gives "56"
        // and "7" with "/".
        for (int k = 0; k < question.length(); k++) {
            String symbol= Character.toString(question.charAt(k));
            if (symbol.compareTo("×")==0) {
        		String[] parts = question.split(" " + symbol + " ");  
        		for (int j = 0; j < parts.length; j++)
        			operands[j] = parts[j];
                operatorInfo = "*";
            } else if (symbol.compareTo("÷")==0) {
                String [] parts = question.split(" "+ symbol + " ");
                for (int j = 0; j < parts.length; j++)
        			operands[j] = parts[j];
                operatorInfo = "/";
            }
        }
		// If there is no operator, operands[0] stays null. If the response is not numeric, parseInt
		// throws. In both cases the exception is caught before responses.put, so no entry is added
		// for that answer.
		try{
		JSONObject responseObject = new JSONObject();
		responseObject.put("var1", Integer.parseInt(operands[0]));
		responseObject.put("var2", Integer.parseInt(operands[1]));
		responseObject.put("operator", operatorInfo);
		responseObject.put("response", Integer.parseInt(response));
		// The correctness flag is sent upper-cased, so "true" becomes "TRUE".
		responseObject.put("is_correct", isCorrect.toUpperCase());
		responseObject.put("time", time);
		responses.put(responseObject);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// record_status is never changed, so this method and recordResponse return false.
		return record_status;
	}

	/**
	 * Returns the live list, not a copy, so callers that remove items change the game's queue.
	 */
	public static List getQuestionQueue(StudioPlayActivity studioPlay) {
		
		return studioPlay.questionQueue;
	}

	/**
	 * Returns the timer built in onCreate; this class never starts it, so starting it is up to the
	 * caller.
	 */
	public static CountDownTimer getPenaltyTimer(StudioPlayActivity studioPlay) {
		return studioPlay.penaltyTimer;

	}

	/*
	 * Returns the list of all questions we've created.
	 */
	public static List getQuestionHistory(StudioPlayActivity studioPlay) {
		return studioPlay.questionHistory;
	}

	/**
	 * Public entry point that lets code outside the class reach the private storeResponse.
	 */
	public static boolean recordResponse(StudioPlayActivity studioPlay,String question, String response,
			String isCorrect, long time) {

		return studioPlay.storeResponse(question, response, isCorrect, time);
	}

	public void back_frm_studioplay(View v) {
		// Cancelling the display timer stops it ticking after this screen finishes.
		displayTimer.cancel();
		startActivity(new Intent(getApplicationContext(), StudioActivity.class));
		finish();
	}

	/**
	 * Both the back key and the menu button come here, so leaving mid-game always asks first; Yes
	 * and No are handled by separate listener classes.
	 */
	public void exitapp() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle("Do you want to exit game?");
		alertDialog.setPositiveButton("Yes", new ExitToStudioListener(this));
		alertDialog.setNegativeButton("No", new DismissDialogListener(this));
		alertDialog.create().show();
	}

	public int getcurrenttime() {

		// Whole seconds since the epoch, converted to text and back to an int for the payload's
		// date.
		String curTime = Long.toString(System.currentTimeMillis() / 1000);
		return Integer.parseInt(curTime);
	}

	/*
	 * Check if network is available
	 */

	public boolean isNetworkAvailable() {
		// Returns true as soon as any network reports CONNECTED; a missing manager or network list
		// counts as offline.
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] infoNetworks = manager.getAllNetworkInfo();
			if (infoNetworks != null) {
				for (int i = 0; i < infoNetworks.length; i++) {
					if (infoNetworks[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	  /*
	     * menu button
	     */
 		  public void menuclickmsg(View view) {
		    	// Its View parameter is not used.
		    	exitapp();
		    }
		    
		    @Override
		    public void onBackPressed() {
		    	exitapp();
		    }

	
	public void syncsinglePlayerResponse() {

		try {
			SoapRequest soapRequest = new SoapRequest(
					singleplayerResponsesWsName, addResponsesMethod);
			// Adds the responses gathered so far to the payload; each call replaces the "values"
			// entry, so the latest array is sent.
			payload.put("values", responses);
			// The JSON text is encoded as UTF-8 bytes and then Base64, and the result is sent as a
			// single string property.
			encodedPayload = Base64.encodeToString((payload.toString()).getBytes("UTF-8"), Base64.DEFAULT);
			soapRequest.addProperty("responses", encodedPayload);
			SoapEnvelope envelope = new SoapEnvelope(
					100);
			envelope.setOutputSoapObject(soapRequest);
			SoapTransport androidHttpTransport = new SoapTransport(
					singleplayerResponsesWsUrl);
			List<HttpHeader> headers = new ArrayList<HttpHeader>();
			// Asks the server to close the connection after this one call.
			HttpHeader header = new HttpHeader("Connection", "close");
			headers.add(header);
			androidHttpTransport.call(singleplayerSoapAction,
					envelope, headers);
			// The reply is fetched but not kept; any failure from building, sending or reading is
			// printed and swallowed.
			envelope.getResponse();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveRecklessInSharedPreference(){
		int recklessCount=0;
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Starts from 0 when the key is absent, then stores the count plus one.
		recklessCount = sharedPreferences.getInt("recklessbehaviour",
				recklessCount);
		recklessCount=recklessCount+1;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("recklessbehaviour", recklessCount);
		// commit writes synchronously, so the new count is saved before this method returns.
		editor.commit();
	}

	public void tableCreation(int tableNo ){
		
		int i;
		// Trace with tableNo 3 and cycleCounter 4: i=1 raises it to 5, i=2 resets it to 1 and adds
		// "6 ÷ 3" → "2", and i=7 adds "21 ÷ 3" → "7"; a start of 5 gives three divisions, at i=1,
		// 6 and 11.
		for (i = 1; i <= 12; i++) {
			// A repeated table number writes the same keys again and replaces their entries, so it
			// adds no new questions.
			tableMap.put(Integer.toString(tableNo) + " " + "×" + " "+ i, Integer.toString(tableNo * i));
			if(cycleCounter>=5){
				cycleCounter = 1;
				tableMap.put( Integer.toString(tableNo*i)+ " "+"÷" + " "  + tableNo, Integer.toString(i));
		}
			else 
				cycleCounter++;
		}
	}
}
