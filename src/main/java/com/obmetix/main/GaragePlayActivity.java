/*
 * Runs a timed arithmetic drill with digit-button input. onCreate builds multiplication questions
 * for the table numbers in the intent's "list" extra, adds a division question every fifth
 * multiplication, then shuffles them into a queue and shows the current and next question. The
 * digit, delete and submit buttons get listener objects that receive this activity and work
 * through its public fields and static accessors. recordAnswer parses each answered question into
 * a JSON entry appended to values. With the user header, values is Base64-encoded and either
 * stored through DatabaseHelper or sent to a SOAP service, with the local store as the fallback
 * when sending fails.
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
import android.widget.TextView;
import android.widget.Toast;

import com.obmetix.flyoutcontainer.FlyOutContainer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Key9Listener;
import unnamed.ClearAnswerListener;
import unnamed.GarageAnswerSubmitListener;
import unnamed.ExitDialogOkListener;
import unnamed.GaragePlayCancelListener;
import unnamed.EmptyRunnable;
import unnamed.OfflineToastRunnable;
import unnamed.BackToMenuListener;
import unnamed.GaragePlayNoOpListener;
import unnamed.Key0Listener;
import unnamed.Key1Listener;
import unnamed.Key2Listener;
import unnamed.Key3Listener;
import unnamed.Key4Listener;
import unnamed.Key5Listener;
import unnamed.Key6Listener;
import unnamed.Key7Listener;
import unnamed.PenaltyTimer;
import unnamed.HttpHeader;
import unnamed.SoapRequest;
import unnamed.SoapResponse;
import unnamed.SoapEnvelope;
import unnamed.SoapTransport;
import unnamed.DatabaseHelper;
import unnamed.GarageGameTimer;
import unnamed.Key8Listener;

public class GaragePlayActivity extends Activity {
	public TextView fineText;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Holds only a snapshot of answerView taken just before a digit is appended; the view's text
	 * is what counts as the answer.
	 */
	public String typedAnswer = "";
	public String submittedQuestion = "";
	public String coinBalance;
	ImageButton wifi;
	/**
	 * Queue of questions still to come; after onCreate its head is the question shown as "Next",
	 * because the current one has been removed into currentQuestion.
	 */
	private List questionKeys;
	/**
	 * Copy of the whole shuffled list, taken before the first question was removed from
	 * questionKeys.
	 */
	private List questionPool;
	private CountDownTimer penaltyTimer;
	CountDownTimer gameTimer;
	/**
	 * With the 1000 ms tick below this gives 10 ticks per penalty.
	 */
	private final long penaltyDuration = 10000;
	private final long penaltyTickInterval = 1000;
	private LinearLayout buttonContainer;
	public int correctScore;
	public int wrongScore;
	public long questionStartTime;
	public int recentWrongCount = 0;
	public long answerSubmitTime;
	public Button  deleteButton,submitButton;
	public TextView answerView,questionView,showNextText,correctScoreText,wrongScoreText;
	/**
	 * Maps question text to answer text for every multiplication and division; keys repeat across
	 * passes of the same table, so a later put overwrites an earlier one instead of adding a
	 * duplicate.
	 */
	public Map answersByQuestion;
	/**
	 * Holds only the multiplication questions, so they can be added to the queue again without the
	 * divisions.
	 */
	Map multiplicationAnswers;
	Map.Entry entry;
	Context context;
	/**
	 * Table numbers as decimal strings; starts empty and is replaced by the intent extra when
	 * there is one.
	 */
	public ArrayList list = new ArrayList();
	public boolean isFinished = false;
	public boolean isRunning = true ;
	public Button button0,button1,button2,button3,button4,button5,button6,button7,button8,button9;
	public String gameType="g",username,password,status,userId;
	String bandId="",encodedAnswers="";
	public String currentQuestion;
	public int coinsEarned = 0;
	/**
	 * Cycles through 1..5; tableCreation_Multiplication adds a division question each time it has
	 * reached 5.
	 */
	int multiplyCount;
	FlyOutContainer mainLayout;
	public String updateCoinsAction="",gameResponseNamespace="",updateCoinsMethod="",gameResponseUrl="";
	public String singlePlayerResponsesAction="",singlePlayerResponsesNamespace="";
	String addResponsesMethod="";
	public String recklessBehaviourMethod="",singlePlayerResponsesUrl="";
	public DatabaseHelper dataService;
	public ProgressDialog progressDialog;
	/**
	 * user holds the header fields and values collects one entry per answer; both save methods put
	 * values into user under "values" before encoding.
	 */
	JSONObject user = new JSONObject();
	JSONArray values = new JSONArray();

	/**
	 * These static accessors let code outside this class read its private fields.
	 */
	public static List getQuestionKeys(GaragePlayActivity activity) {
		return activity.questionKeys;
	}

	// Appends the pressed digit to the answer being typed
	public static void appendPromptValue(GaragePlayActivity activity, String digit) {
		// Reads the view rather than typedAnswer, so the digit goes after whatever removeLastChar
		// left on screen.
		activity.typedAnswer = activity.answerView.getText().toString();
		activity.answerView.setText(activity.typedAnswer.concat(digit));
	}

	/**
	 * Always returns false, because recordAnswer does.
	 */
	public static boolean recordAnswerFrom(GaragePlayActivity activity, String questionText, String response, String isCorrect, long time) {
		return activity.recordAnswer(questionText, response, isCorrect, time);
	}

	// Parses a question such as "3 × 4" and adds the given response to the answer values
	@SuppressLint("DefaultLocale")
	private boolean recordAnswer(String questionText, String response, String isCorrect, long time) {
		// For "3 × 4" the split on " × " gives ["3", "4"]. With neither symbol present the
		// operands stay null, parseInt throws NumberFormatException, and no entry is appended.
		String[] operands = new String[3];
		String operator = null;
		new DatabaseHelper(this).getID(username, password);
		// Every character is checked, but generated questions hold only one operator symbol. For
		// "12 ÷ 3" the ÷ at index 3 yields operands 12 and 3 and operator "/".
		for (int i = 0; i < questionText.length(); i++) {
			String symbol = Character.toString(questionText.charAt(i));
			if (symbol.compareTo("×") == 0) {
				String[] parts = questionText.split(" " + symbol + " ");
				for (int k = 0; k < parts.length; k++) {
					operands[k] = parts[k];
				}
				operator = "*";
			} else if (symbol.compareTo("÷") == 0) {
				String[] parts = questionText.split(" " + symbol + " ");
				for (int k = 0; k < parts.length; k++) {
					operands[k] = parts[k];
				}
				operator = "/";
			}
		}
		try {
			JSONObject answerEntry = new JSONObject();
			// "3 × 4" answered "12" with isCorrect "true" appends
			// {"var1":3,"var2":4,"operator":"*","response":12,"is_correct":"TRUE","time":time}. An
			// empty or non-numeric response throws before values.put, so no entry is appended.
			answerEntry.put("var1", Integer.parseInt(operands[0]));
			answerEntry.put("var2", Integer.parseInt(operands[1]));
			answerEntry.put("operator", operator);
			answerEntry.put("response", Integer.parseInt(response));
			answerEntry.put("is_correct", isCorrect.toUpperCase());
			answerEntry.put("time", time);
			values.put(answerEntry);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static CountDownTimer getPenaltyTimer(GaragePlayActivity activity) {
		return activity.penaltyTimer;
	}

	public static LinearLayout getButtonContainer(GaragePlayActivity activity) {
		return activity.buttonContainer;
	}

	public static List getQuestionPool(GaragePlayActivity activity) {
		return activity.questionPool;
	}

	public void  back_frm_garageplay(View view){
		// Stops the game timer so it cannot fire after this screen is left.
		gameTimer.cancel();
		startActivity(new Intent(getApplicationContext(), GarageActivity.class));
		finish();
	}
	public void exitapp() {
		// Uses the context field set in onCreate.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Do you want to exit game?");
		alertDialogBuilder.setPositiveButton("Yes",new BackToMenuListener(this));
		alertDialogBuilder.setNegativeButton("No",new GaragePlayNoOpListener(this));
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	public int getcurrenttime()
	{
		// Converts through the decimal string, so a value above Integer.MAX_VALUE throws
		// NumberFormatException rather than wrapping.
		Long tsLong = System.currentTimeMillis()/1000;
		int ts = Integer.parseInt(tsLong.toString());
		return ts;
	}
	public boolean isNetworkAvailable() {
		// True as soon as any network reports CONNECTED; false when the manager or its array is
		// null.
		boolean isOnline = false;
		ConnectivityManager manager = (ConnectivityManager)getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] networks = manager.getAllNetworkInfo();
			if (networks != null) {
				for (int i = 0; i < networks.length; i++) {
					if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
						isOnline = true;
						break;
					}
				}
			}
		}
		return isOnline;
	}
	public void menuclickmsg(View view)
	{
		exitapp();
	}
	@Override
	public void onBackPressed() {
		exitapp();	
	}
	@Override
	protected void onDestroy() {
		// Neither timer may go on ticking, or end the game, once the screen is gone
		gameTimer.cancel();
		// Cancelling a CountDownTimer that was never started has no effect, so this is allowed
		// even when no penalty ran.
		penaltyTimer.cancel();
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);	

		//Resources for web service
		updateCoinsAction =getResources().getString(R.string.updateCoinsOfUserForGame);
		// Namespaces, URLs and SOAP actions come from string resources, while the method names are
		// fixed strings.
		gameResponseNamespace = getResources().getString(R.string.gameResponseWS);
		updateCoinsMethod = "updateCoinsOfUserForGame";
		gameResponseUrl = getResources().getString(R.string.gameResponseWS_URL);
		singlePlayerResponsesAction = getResources().getString(R.string.singleplayerResponses);
		singlePlayerResponsesNamespace =getResources().getString(R.string.singleplayerResponsesWS);
		addResponsesMethod = "addResponses";
		singlePlayerResponsesUrl = getResources().getString(R.string.singleplayerResponsesWS_URL);
		recklessBehaviourMethod = "recklessBehaviour";
		// Sets the activity's layout
		mainLayout = (FlyOutContainer) getLayoutInflater().inflate(R.layout.activity_garage_play, null);
		setContentView(mainLayout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 10 seconds counted down in 1-second ticks.
		penaltyTimer = new PenaltyTimer(this,penaltyDuration, penaltyTickInterval);
		buttonContainer = (LinearLayout) findViewById(R.id.LinearLayout);
		context=this;
		// Start time for the first question.
		questionStartTime=System.currentTimeMillis();
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// RelativeLayout.TRUE turns the alignment rule on.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layoutParams.leftMargin=107;
		fineText = (TextView) findViewById(R.id.finetext);
		wifi=(ImageButton)findViewById(R.id.network_wifi);
		// Shows connectivity at creation; onResume repeats the check after the user returns.
		if(isNetworkAvailable())
		{
			wifi.setImageResource(R.drawable.ic_wifi_on);
		}
		else {
			wifi.setImageResource(R.drawable.ic_wifi_off);
		}
		// Gives 1..5, so the first division comes at j = 6 − multiplyCount: at j = 1 when it
		// starts at 5, at j = 5 when it starts at 1.
		multiplyCount = new Random().nextInt(5)+1;
		questionView = (TextView) findViewById(R.id.promptText);
		answerView = (TextView) findViewById(R.id.promptValue);
		showNextText = (TextView) findViewById(R.id.showNext);
		correctScoreText = (TextView) findViewById(R.id.correctscrore);
		wrongScoreText = (TextView) findViewById(R.id.wrongscrore);
		correctScore = 0;
		wrongScore = 0;
		correctScoreText.setText(Integer.toString(correctScore));
		wrongScoreText.setText(Integer.toString(wrongScore));

		button0 = (Button) findViewById(R.id.button0); //0
		button1 = (Button) findViewById(R.id.button1); //1
		button2 = (Button) findViewById(R.id.button2); //2
		button3 = (Button) findViewById(R.id.button3); //3
		button4 = (Button) findViewById(R.id.button4); //4
		button5 = (Button) findViewById(R.id.button5); //5
		button6 = (Button) findViewById(R.id.button6); //6
		button7 = (Button) findViewById(R.id.button7); //7
		button8 = (Button) findViewById(R.id.button8); //8
		button9 = (Button) findViewById(R.id.button9); //9
		submitButton = (Button) findViewById(R.id.buttonSubmit); //submit
		deleteButton=(Button)findViewById(R.id.buttondelete);
		// Access to shared preferences for retrieving stored username and
		// password data
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// "uname" and "pword" are used when nothing is stored under these keys.
		username = sharedPreferences.getString("username", "uname");
		password = sharedPreferences.getString("password", "pword");
		dataService = new DatabaseHelper(this);
		userId = dataService.getUserID(username, password);
		bandId = dataService.getBandID(username, password);
		// Only JSONException is caught, so a userId or bandId that isn't a decimal integer throws
		// NumberFormatException out of onCreate.
		try {
			user.put("user_id", Integer.parseInt(userId));
			// Seconds since the epoch, from getcurrenttime.
			user.put("date", getcurrenttime());
			user.put("game_type", gameType);
			user.put("band_id", Integer.parseInt(bandId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		answersByQuestion = new HashMap();
		multiplicationAnswers = new HashMap();

		if( getIntent().getExtras() != null){
			list = getIntent().getExtras().getStringArrayList("list");
		}
		// The list must hold at least one table number, or list.get(0) throws. One table is built
		// in 4 passes and two tables in 2 passes each, so multiplyCount keeps cycling and more
		// division questions are added than a single pass would give.
		if(list.size() <= 1){
			// With table 7 and multiplyCount 1, divisions fall on steps 5, 10, …, 45 of the 48,
			// which are j = 5, 10, 3, 8, 1, 6, 11, 4, 9: nine distinct division keys, where one
			// pass would give two.
			for(int j=0; j<4; j++){
				tableCreation_Multiplication(Integer.parseInt((String) list.get(0)));
			}
		}
		else{
			if(list.size() <= 2){
				for(int j=0; j<2; j++){
					tableCreation_Multiplication(Integer.parseInt((String) list.get(0)));
				}
				for(int j=0; j<2; j++){
					tableCreation_Multiplication(Integer.parseInt((String) list.get(1)));
				}
			}
			else{
				// Three or more tables get one pass each, and the extra increment between tables
				// shifts the division cycle for the next table.
				for(int i=0; i<list.size(); i++){
					tableCreation_Multiplication(Integer.parseInt((String) list.get(i)));
					multiplyCount++;
				}
			}
		}
		// Each multiplication key is added again from multiplicationAnswers so multiplications come up
		// more often than divisions. With one table they appear 4 times (3 extra passes plus
		// answersByQuestion), with two tables 3 times, and with three or more only once; division
		// keys always appear once.
		if (questionKeys == null || questionKeys.size() == 0) {
			// questionKeys is still null on the first onCreate, so the queue is always built here.
			questionKeys = new ArrayList();
			questionPool = new ArrayList();
			try {
				if(list.size() <= 1){
					for(int k=0; k<3; k++){
						for (Iterator it = multiplicationAnswers.entrySet().iterator(); it.hasNext();) {
							entry = (Map.Entry) it.next();
							Collections.addAll(questionKeys, new String[] { ((String) entry.getKey()) });
						}
					}
				}
				else{
					if(list.size() <= 2){
						for(int k=0; k<2; k++){
							for (Iterator it = multiplicationAnswers.entrySet().iterator(); it.hasNext();) {
								entry = (Map.Entry) it.next();
								Collections.addAll(questionKeys, new String[] { ((String) entry.getKey()) });
							}
						}
					}
				}
				// HashMap order is unspecified, but the shuffle below removes any dependence on
				// it.
				for (Iterator it = answersByQuestion.entrySet().iterator(); it.hasNext();) {
					entry = (Map.Entry) it.next();
					Collections.addAll(questionKeys, new String[] { ((String) entry.getKey()) });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Collections.shuffle(questionKeys);
			// Copied before the removal below, so the pool keeps the current question too.
			questionPool.addAll(questionKeys);
			// At least one table gives at least 12 keys, so index 1 exists.
			questionView.setText((CharSequence)questionKeys.get(0));
			showNextText.setText("Next : "+questionKeys.get(1));
			// After this, index 0 is the question shown as "Next".
			currentQuestion = ((String) questionKeys.remove(0));
		}
		TextView tv = (TextView) findViewById(R.id.text_timer);

		// The timer gets this activity and the timer TextView; it is started here because
		// onDestroy and back_frm_garageplay cancel it without a null check.
		gameTimer = new GarageGameTimer(this, tv);
		gameTimer.start();
		// Each key gets its own listener object holding this activity.
		button0.setOnClickListener(new Key0Listener(this));
		button1.setOnClickListener(new Key1Listener(this));
		button2.setOnClickListener(new Key2Listener(this));
		button3.setOnClickListener(new Key3Listener(this));
		button4.setOnClickListener(new Key4Listener(this));
		button5.setOnClickListener(new Key5Listener(this));
		button6.setOnClickListener(new Key6Listener(this));
		button7.setOnClickListener(new Key7Listener(this));
		button8.setOnClickListener(new Key8Listener(this));
		button9.setOnClickListener(new Key9Listener(this));
		deleteButton.setOnClickListener(new ClearAnswerListener(this));
		submitButton.setOnClickListener(new GarageAnswerSubmitListener(this));
	}
	@Override
	public void onResume()
	{
		super.onResume();
		if(isNetworkAvailable())
		{
			wifi.setImageResource(R.drawable.ic_wifi_on);
		}
		else {
			wifi.setImageResource(R.drawable.ic_wifi_off);
		}
	}
	/**
	 * Only the view changes, since s is a local copy: "123" shows "12", and an empty string leaves
	 * the view as it is.
	 */
	public void removeLastChar(String s) {
		if (s.length() > 0) {
			s = s.substring(0, s.length() - 1);
			answerView.setText(s);
		}
	}

	/**
	 * Builds keys like "7 × 3" → "21" and "21 ÷ 7" → "3". The spaces around the symbol must match
	 * the split in recordAnswer.
	 */
	public void tableCreation_Multiplication(int table ) {
		for (int j=1; j <= 12; j++) {

			answersByQuestion.put(table + " × " + j,
					Integer.toString(table * j));

			multiplicationAnswers.put(table + " × " + j,
					Integer.toString(table * j));
			// every fifth multiplication also adds the matching division question
			if(multiplyCount >=5){ 
				// Resetting to 1 rather than 0 means four more increments reach 5 again, so every
				// fifth multiplication gets a division.
				multiplyCount = 1;
				answersByQuestion.put(Integer.toString(table * j) + " ÷ " + table,
						Integer.toString(j));
			}
			else{
				multiplyCount++;
			}
		}
	}

	public void toggleMenu(View v){
		mainLayout.toggleMenu();
	}

	/**
	 * The dashboard opens without a network check, while toggleMenu2 to toggleMenu4 open their
	 * screens only when online and otherwise show a toast and stay here.
	 */
	public void toggleMenu1(View v){
		mainLayout.toggleMenu();
		startActivity(new Intent(getApplicationContext(),DashBoardActivity.class));
		finish();
	}

	public void toggleMenu2(View v){
		mainLayout.toggleMenu();
		if(isNetworkAvailable()){
			startActivity(new Intent(getApplicationContext(),AvatarActivity.class));
			finish();	
		}
		else{
			Toast.makeText(getApplicationContext(), "Avatar can be changed only when you are online.", Toast.LENGTH_LONG).show();
		}
	}

	public void toggleMenu3(View v){
		mainLayout.toggleMenu();
		if(isNetworkAvailable()){
			startActivity(new Intent(getApplicationContext(),ShopActivity.class));
			finish();

		}else{
			Toast.makeText(getApplicationContext(), "Shoping can be done only when you are online.", Toast.LENGTH_LONG).show();
		}
	}

	public void toggleMenu4(View v){
		mainLayout.toggleMenu();
		if(isNetworkAvailable()){
			startActivity(new Intent(getApplicationContext(),LeaderBoardActivity.class));
			finish();
		}
		else{
			Toast.makeText(getApplicationContext(), "Leaderboard can be view only when you are online.", Toast.LENGTH_LONG).show();
		}
	}

	public void toggleMenu5(View v){
		mainLayout.toggleMenu();
		// Asks for confirmation; the listeners receive this activity.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GaragePlayActivity.this); 
		alertDialogBuilder.setTitle("Confirm");
		alertDialogBuilder.setMessage("Are you sure want to exit?");

		alertDialogBuilder.setPositiveButton("YES", new ExitDialogOkListener(GaragePlayActivity.this));
		alertDialogBuilder.setNegativeButton("NO", new GaragePlayCancelListener(this));

		alertDialogBuilder.show();
	}
	public void saveAnswerEntries(){
		try {
			// Puts the same values array under "values" on each call, so the encoded payload holds
			// every answer recorded so far.
			user.put("values", values);
			byte[] data = user.toString().getBytes("UTF-8");
			// Base64.DEFAULT breaks the output into lines, so the stored string can contain
			// newlines.
			encodedAnswers = Base64.encodeToString(data, Base64.DEFAULT);
			dataService.newAnswerEntries(userId, encodedAnswers);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void saveRecklessInSharedPreference(){
		int recklessflag=0;
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Retrieves the stored reckless behaviour count
		recklessflag = sharedPreferences.getInt("recklessbehaviour",
				recklessflag);
		// Stores the incremented count
		recklessflag=recklessflag+1;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("recklessbehaviour", recklessflag);
		// commit writes synchronously before returning.
		editor.commit();
	}
	public void syncsinglePlayerResponse(){
		SoapRequest request;
		try{
			request = new SoapRequest(singlePlayerResponsesNamespace, addResponsesMethod); 
			// Builds the same Base64 payload as saveAnswerEntries and sends it as the "responses"
			// property.
			user.put("values", values);
			byte[] data = user.toString().getBytes("UTF-8");
			encodedAnswers = Base64.encodeToString(data, Base64.DEFAULT);
			request.addProperty("responses",encodedAnswers);
			SoapEnvelope envelope = new SoapEnvelope(100);
			envelope.setOutputSoapObject(request);		    		    
			SoapTransport transport = new SoapTransport(singlePlayerResponsesUrl);
			List headers = new ArrayList();
			//Close connection after receiving response
			headers.add(new HttpHeader("Connection", "close"));
			transport.call(
					singlePlayerResponsesAction,
					envelope,
					headers
					);
			SoapResponse response = (SoapResponse) envelope.getResponse();	
			// The response text is parsed as JSON and its "status" field read; any value other
			// than "success", in any case, stores the payload locally instead.
			JSONObject statusJson = new JSONObject(response.toString());
			status = statusJson.getString("status");	
			transport.reset();
			if(!status.equalsIgnoreCase("success")){				 
				runOnUiThread(new EmptyRunnable(this));
				dataService.newAnswerEntries(userId, encodedAnswers);
			}
		}catch(Exception ex){
			runOnUiThread(new OfflineToastRunnable(this));
			dataService.newAnswerEntries(userId, encodedAnswers);
			ex.printStackTrace();
		}
	}
}
