/*
 * Shows the results of a round from intent extras. It displays the correct and wrong counts, the
 * average seconds per correct answer (60 divided by the correct count) and the coins earned (10
 * per correct answer). It also loads the user's avatar string from the local database, decodes it,
 * scales it to 300x300 and draws it with rounded corners. Back goes to GarageActivity, and the
 * fly-out menu repeats the online-only checks used by the other screens.
 */
package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmetix.flyoutcontainer.FlyOutContainer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultPlayClickListener;
import unnamed.ResultExitListener;
import unnamed.ResultCancelListener;
import unnamed.DatabaseHelper;

public class ResultActivity extends Activity{
	ImageView avatarView;
	TextView correctAnswersView,wrongAnswersView,timeTakenView;
	String correctAnswers="0",wrongAnswers,username,password;
	Button playAgainButton;
	public DatabaseHelper dbHelper;
	/**
	 * Filled from the intent's "list" string extra in onCreate.
	 */
	public ArrayList  tableList = new ArrayList();
	FlyOutContainer flyOutContainer;
	ImageButton wifiButton;

	/**
	 * Takes height before width. Each axis is scaled on its own, so the aspect ratio is not kept.
	 * Example: a 600x400 bitmap resized to 300x300 gets scaleWidth 0.5 and scaleHeight 0.75. The
	 * final false turns off bilinear filtering.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();

		// RESIZE THE BITMAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(
				bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}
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
	 * Back always opens GarageActivity and finishes this screen, whatever screen came before.
	 */
	@Override
	public void onBackPressed() { 
		Intent intent = new Intent(getApplicationContext(), GarageActivity.class);
		startActivity(intent);
		finish();
	}

	@SuppressLint("InflateParams") @Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flyOutContainer = (FlyOutContainer) this.getLayoutInflater().inflate(R.layout.activity_result, null);
		this.setContentView(flyOutContainer);
		avatarView = (ImageView)findViewById(R.id.avatar_result_imageView1);
		correctAnswersView = (TextView)findViewById(R.id.correctanswer_textView1);
		wrongAnswersView = (TextView)findViewById(R.id.wronganswer_textView1);
		timeTakenView = (TextView)findViewById(R.id.timetaken_textView1);
		timeTakenView.setSingleLine(false);
		playAgainButton=(Button)findViewById(R.id.playAgain_button);
		dbHelper = new DatabaseHelper(this);
		wifiButton = (ImageButton)findViewById(R.id.network_wifi);
		if(isNetworkAvailable()){
			wifiButton.setImageResource(R.drawable.ic_wifi_on);
		}else{
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
		}
		
		// getExtras() returns null when the intent carries no extras; here that would throw
		// outside the try below, so the intent must carry "correct", "wrong" and "list".
		Bundle extras = getIntent().getExtras();
		correctAnswers = extras.getString("correct");
		wrongAnswers=extras.getString("wrong");
		tableList = getIntent().getExtras().getStringArrayList("list");
		
		try{
			// Floating-point division does not throw on zero. With correct "0", time becomes
			// Infinity, and the zero-count branches below never show it. A missing or non-numeric
			// count fails parsing and falls into the generic catch.
			double time =  (60 / Double.parseDouble(correctAnswers));
			int coins = Integer.parseInt(correctAnswers)*10;
			// Rounds to one decimal place. Example: 7 correct gives 60/7 = 8.571…, then
			// Math.round(85.71) = 86, then 8.6.
			time = Math.round(time*10); 
			time=time/10;
			
			correctAnswersView.setText(correctAnswers);
			wrongAnswersView.setText(wrongAnswers);

			// String.valueOf turns a null count into "null", which is not "0", so a missing wrong
			// count with correct "0" reaches the second branch.
			if (String.valueOf(correctAnswers).equalsIgnoreCase("0") && String.valueOf(wrongAnswers).equalsIgnoreCase("0")){
				
						timeTakenView.setText("No result to display.");
					
			} else if (!String.valueOf(wrongAnswers).equals("0") && String.valueOf(correctAnswers).equalsIgnoreCase("0")){
				
						timeTakenView.setText("Each correct answer took 0.0 seconds on average, Number of coins earned - 0.");
					
			}else{
						StringBuilder sb = new StringBuilder(String.valueOf(time));
						// Cuts the text to at most four characters. Example: 3 correct gives
						// "20.0" seconds and 30 coins; 1 correct gives "60.0" and 10 coins.
						sb.setLength(Math.min(4, sb.length()));
						String ans = "Each correct answer took " + sb + " seconds on average.\n" +"Number of coins earned - "+coins+".";
						timeTakenView.setText(ans);
			}
			
		} catch (ArithmeticException e){
			  
			timeTakenView.setText("No result to display.");
		 	correctAnswersView.setText(correctAnswers);
		 	wrongAnswersView.setText(wrongAnswers);

		} catch (Exception e){
			// Shown when the counts cannot be parsed; the raw extras are still put into the two
			// count views.
			timeTakenView.setText("Each correct answer took 0.0 seconds on average, You earned 0 coins.");
		 	correctAnswersView.setText(correctAnswers);
		 	wrongAnswersView.setText(wrongAnswers);
			e.printStackTrace();
		}

		
		//getting current user data from local database
		SharedPreferences    preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Without saved credentials, the defaults "uname" and "pword" are used for the id lookup.
		username = preferences.getString("username", "uname");
		password = preferences.getString("password", "pword");
	
		DatabaseHelper dbController = new DatabaseHelper(this);
		int id = dbController.getID(username, password);
		@SuppressWarnings("rawtypes")
		List dashboardData = dbController.getData_for_Dashboard(id);
		
		// Index 3 of the dashboard list holds the encoded avatar, so the list must have at least
		// four entries; a shorter list throws here, outside any catch.
		if(dashboardData.get(3)!=null){
			String avatarString = ((String) dashboardData.get(3));
			Bitmap avatar = DashBoardActivity.stringToBitmap(avatarString);
			// Resizing to 300x300 first matches the fixed canvas size in roundCornerImage.
			Bitmap resizedBitmap = getResizedBitmap(avatar, 300, 300);
			avatarView.setImageBitmap(roundCornerImage(resizedBitmap,15));

		}
		
		playAgainButton.setOnClickListener( new  ResultPlayClickListener(this));
	}
	/**
	 * Always returns a 300x300 bitmap, whatever the size of the input. The same rect is used as
	 * both source and destination, so the input is expected to be 300x300 already.
	 */
	public Bitmap roundCornerImage(Bitmap raw, float cornerRadius) {
		int width = 300, height = 300;
		Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outputBitmap);
		// Clearing to fully transparent keeps the corners outside the rounded rectangle
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		final int color = Color.BLACK;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
		// SRC_IN keeps the avatar's pixels only where the black rounded rectangle was drawn, which
		// trims the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(raw, rect, rect, paint);
		return outputBitmap;
	}
	public void toggleMenu(View v)
    {
        flyOutContainer.toggleMenu();
    }

    /**
     * Goes to DashBoardActivity without checking connectivity; avatar, shop and leaderboard each
     * show a toast instead when offline.
     */
    public void toggleMenu1(View v)
    {            
        flyOutContainer.toggleMenu();
            Intent i = new Intent(getApplicationContext(), DashBoardActivity.class);
			startActivity(i);
			finish();
    }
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

    public void toggleMenu4(View v){

    	
        flyOutContainer.toggleMenu();
        if(isNetworkAvailable()){
        	Intent i = new Intent(getApplicationContext(), LeaderBoardActivity.class);
    		startActivity(i);
    		finish();
	}else {
		Toast.makeText(getApplicationContext(), "Leaderboard can be view only when you are online.", Toast.LENGTH_LONG).show();
	}
       
    }

    /**
     * Exit confirmation; YES and NO are handled by the listener objects.
     */
    public void toggleMenu5(View v){

        flyOutContainer.toggleMenu();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle("Confirm");
		 builder.setMessage("Are you sure want to exit?");
		 builder.setPositiveButton ( "YES", new ResultExitListener(this));
		 builder.setNegativeButton ( "NO", new ResultCancelListener(this));
		 builder.show();
        
    }
}
