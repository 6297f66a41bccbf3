package com.obmetix.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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

import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.ResultStudioCancelListener;
import unnamed.ResultStudioExitListener;
import unnamed.ResultStudioPlayClickListener;

/**
 * The Class ResultStudioActivity displays the results after a game: the
 * correct and wrong answers, the average time taken for each correct answer
 * and the coins earned.
 */
public class ResultStudioActivity extends Activity {

	/** The database. */
	public DatabaseHelper database;
	
	/** The correct answerstring. */
	String correctAnswers = "0";
	
	/** The wrong answerstring. */
	String wrongAnswers;

	/** The avatar image. */
	ImageView avatarImage;

	/** The right text view. */
	TextView correctAnswerText;

	/** The wrong text view. */
	TextView wrongAnswerText;

	/** The time for each question taken text view. */
	TextView timeTakenText;

	/** The play again button. */
	Button playAgainButton;

	/** The fly out container. */
	FlyOutContainer flyOutContainer;

	/** The wifi button. */
	ImageButton wifiButton;

	/** The user name. */
	String userName;

	/** The password. */
	String password;

	/*
	 * (non-Javadoc)
	 * 
	 * [Method Summary] This method is used to scale a bitmap image.
	 */
	public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		// Each axis scales on its own, so the aspect ratio is not kept. A 150x100 bitmap asked for
		// 300x300 gets scaleWidth 2.0 and scaleHeight 3.0. The height argument comes before the
		// width.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();

		// RESIZE THE BITMAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	/** [Method Summary] This method is used to check network availability. */
	public boolean isNetworkAvailable() {
		// Returns true as soon as any network reports CONNECTED. A missing service, a null array
		// or no connected network all give false.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++)
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * [Method Summary] This method is called when the back button is pressed and
	 * will call the Studio Activity.
	 */
	@Override
	public void onBackPressed() {

		// Finishes this screen so that going back from the studio does not return to these
		// results.
		Intent intent = new Intent(getApplicationContext(), StudioActivity.class);

		startActivity(intent);
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * [Method Summary] onCreate method of Result Studio Activity.
	 * Initialization of variable is done in this method.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flyOutContainer = (FlyOutContainer) this.getLayoutInflater().inflate(
				R.layout.activity_result, null);
		this.setContentView(flyOutContainer);
		avatarImage = (ImageView) findViewById(R.id.avatar_result_imageView1);
		correctAnswerText = (TextView) findViewById(R.id.correctanswer_textView1);
		wrongAnswerText = (TextView) findViewById(R.id.wronganswer_textView1);
		timeTakenText = (TextView) findViewById(R.id.timetaken_textView1);
		timeTakenText.setSingleLine(false);

		playAgainButton = (Button) findViewById(R.id.playAgain_button);
		database = new DatabaseHelper(this);

		wifiButton = (ImageButton) findViewById(R.id.network_wifi);
		if (isNetworkAvailable()) {
			wifiButton
					.setImageResource(R.drawable.ic_wifi_on);
		} else {
			wifiButton.setImageResource(R.drawable.ic_wifi_off);
		}

		// Expects the counts as the string extras "correct" and "wrong". This read sits outside
		// the try below.
		Bundle bundle = getIntent().getExtras();
		correctAnswers = bundle.getString("correct");
		wrongAnswers = bundle.getString("wrong");

		try {
			// With 7 correct, 60 / 7 = 8.571..., times 10 is 85.71, Math.round gives 86, and
			// dividing by 10 gives 8.6. Zero correct divides a double by zero, which gives
			// Infinity instead of throwing.
			double timetaken = (double) Math.round(60.00 / Double
					.parseDouble(correctAnswers) * 10) / 10;
			// One coin per correct answer.
			int coins = (1) * Integer.parseInt(correctAnswers);
			correctAnswerText.setText(correctAnswers);
			wrongAnswerText.setText(wrongAnswers);

			// String.valueOf turns a null count into "null", so a missing extra never matches "0"
			// here.
			if ((String.valueOf(correctAnswers).equalsIgnoreCase("0"))
					&& (String.valueOf(wrongAnswers).equalsIgnoreCase("0"))) {
				timeTakenText.setText("No result to display.");
			} else if (!(String.valueOf(wrongAnswers).equals("0"))
					&& (String.valueOf(correctAnswers).equalsIgnoreCase("0"))) {
				timeTakenText
						.setText("Each correct answer took 0.0 seconds on average, Number of coins earned - 0.");
			} else {

				StringBuilder sb = new StringBuilder(String.valueOf(timetaken));
				// Keeps at most four characters of the time text, e.g. 60.0 or 12.0.
				sb.setLength(Math.min(4, sb.length()));
				timeTakenText.setText("Each correct answer took " + sb
						+ " seconds on average.\nNumber of coins earned - "
						+ coins + ".");
			}
		} catch (ArithmeticException e) {
			timeTakenText.setText("No result to display.");
			correctAnswerText.setText(correctAnswers);
			wrongAnswerText.setText(wrongAnswers);
			e.printStackTrace();
		} catch (Exception e) {
			// A count that is not a number, or is missing, ends up here, and the screen shows zero
			// time and zero coins.
			timeTakenText
					.setText("Each correct answer took 0.0 seconds on average, You earned 0 coins.");
			correctAnswerText.setText(correctAnswers);
			wrongAnswerText.setText(wrongAnswers);
			e.printStackTrace();
		}

		SharedPreferences myPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Without a stored login, the lookup runs with the defaults "uname" and "pword".
		userName = myPreferences.getString("username", "uname");
		password = myPreferences.getString("password", "pword");

		DatabaseHelper myDB = new DatabaseHelper(this);
		int userId = myDB.getID(userName, password);

		List profile = myDB.getData_for_Dashboard(userId);

		// Index 3 of the dashboard data holds the avatar as a string. When it is null, the
		// layout's own image stays.
		if (profile.get(3) != null) {
			Bitmap imageBitmap = DashBoardActivity
					.stringToBitmap((String) profile.get(3));
			// Resizing to 300x300 first matters because roundCornerImage copies only a fixed
			// 300x300 area of its input.
			Bitmap resized = getResizedBitmap(imageBitmap, 300, 300);
			Bitmap roundCornerImage = roundCornerImage(resized, 15.0f);
			avatarImage.setImageBitmap(roundCornerImage);

		}

		playAgainButton.setOnClickListener(new ResultStudioPlayClickListener(this));
	}

	/**
	 * Draws the bitmap into a 300x300 image with rounded corners.
	 */
	public Bitmap roundCornerImage(Bitmap bitmap, float pixels) {
		// Paints a black rounded rectangle as a mask, then draws the bitmap with SRC_IN so only
		// pixels inside the mask survive and the corners become transparent. pixels is the corner
		// radius, e.g. 15.
		Bitmap outputBitmap = Bitmap.createBitmap(300, 300,
				Config.ARGB_8888);
		Canvas canvas = new Canvas(outputBitmap);
		final int color = Color.BLACK;
		final Paint paint = new Paint();
		// Starts fully transparent so the corners outside the mask stay see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setAntiAlias(true);
		paint.setColor(color);
		final Rect rect = new Rect(0, 0, 300, 300);
		final RectF rectF = new RectF(rect);
		canvas.drawRoundRect(rectF, pixels, pixels, paint);
		// The mode is set after the mask is drawn. Setting it earlier would draw the mask with
		// SRC_IN onto an empty canvas and leave nothing to keep.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return outputBitmap;
	}

	/**
	 * [Method Summary] This method is called for toggle onclick.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu(View v) {
		flyOutContainer.toggleMenu();
	}

	/**
	 * toggleMenu1 HomePage.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu1(View v) {
		flyOutContainer.toggleMenu();
		Intent intent = new Intent(getApplicationContext(),
				DashBoardActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * toggleMenu2- call Avatar Activity.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu2(View v) {
		flyOutContainer.toggleMenu();
		// Avatar, shop and leaderboard open only when online. Otherwise a toast explains and this
		// screen stays.
		if (isNetworkAvailable()) {
			Intent intent = new Intent(getApplicationContext(),
					AvatarActivity.class);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(getApplicationContext(),
					"Avatar can be changed only when you are online.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * toggleMenu3- call Shop Activity.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu3(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			Intent intent = new Intent(getApplicationContext(),
					ShopActivity.class);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(getApplicationContext(),
					"Shoping can be done only when you are online.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * toggleMenu4- call Leader Board Activity.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu4(View v) {
		flyOutContainer.toggleMenu();
		if (isNetworkAvailable()) {
			Intent intent = new Intent(getApplicationContext(),
					LeaderBoardActivity.class);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(getApplicationContext(),
					"Leaderboard can be view only when you are online.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * toggleMenu5 LogOut.
	 * 
	 * @param v
	 *            the v
	 */
	public void toggleMenu5(View v) {
		flyOutContainer.toggleMenu();

		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setTitle("Confirm");
		confirmDialog.setMessage("Are you sure want to exit?");

		confirmDialog.setPositiveButton("YES", new ResultStudioExitListener(this));
		confirmDialog.setNegativeButton("NO", new ResultStudioCancelListener(this));

		confirmDialog.show();
	}
}
