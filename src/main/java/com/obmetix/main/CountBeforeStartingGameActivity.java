/*
 * Countdown screen shown before a game: it reads the game name from the "game" intent extra and
 * starts a CountdownToGameTimer bound to this activity.
 */
package com.obmetix.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import unnamed.CountdownToGameTimer;

public class CountBeforeStartingGameActivity extends Activity {
	public String gameName;
	/**
	 * Public so the timer object, which is given this activity, can reach the text view and game
	 * name.
	 */
	public TextView timerTextView;
	CountDownTimer countdownTimer;

	@Override
	public void onBackPressed() {
		// do nothing
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count_game);

		gameName = getIntent().getStringExtra("game");

		timerTextView = (TextView) findViewById(R.id.text_timer_game);
		countdownTimer = new CountdownToGameTimer(this);
		countdownTimer.start();
	}
}
