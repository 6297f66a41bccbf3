/*
 * Runs the one-minute countdown for a garage game round, showing the seconds left in a text view
 * and ending the round when time runs out. When the timer finishes while the activity is still
 * running, it disables submission, adds one to the stored garage play count, then chooses how to
 * finish. A positive score is either sent through ScoreSubmitFallback or, offline, queued locally.
 * A zero or lower score goes straight toward the results screen. Each path ends by leaving for
 * ResultActivity or handing off to a task.
 */
package unnamed;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.GaragePlayActivity;
import com.obmetix.main.ResultActivity;

import java.util.HashMap;
import java.util.Hashtable;

public final class GarageGameTimer extends CountDownTimer {
	final GaragePlayActivity activity;
	private final TextView display;

	public GarageGameTimer(GaragePlayActivity activity, TextView display) {
		// Lasts 61 seconds with a tick every second, so the first shown value is about 60 rather
		// than 59.
		super(61000, 1000);
		this.activity = activity;
		this.display = display;
	}

	public final void onFinish() {
		// Does nothing if the activity has stopped running, so no database writes or screen
		// changes follow a closed round.
		if (activity.isRunning) {
			activity.submitButton.setEnabled(false);
			display.setText("0");
			Toast.makeText(activity.getApplicationContext(), "Timer Over!!", Toast.LENGTH_LONG).show();
			activity.submitButton.setEnabled(false);
			DatabaseHelper db = new DatabaseHelper(activity);
			if (DashBoardActivity.sessionGames.size() > 0) {
				// Finds the first session entry whose type is garage. Its count is stored as text,
				// so "3" is parsed, becomes 4 and is written back as "4". The break stops any
				// later garage entries from being counted too.
				for (int i = 0; i < DashBoardActivity.sessionGames.size(); i++) {
					String gameType = (String) ((HashMap) DashBoardActivity.sessionGames.get(i)).get("gameType");
					if (gameType.equalsIgnoreCase("garage")) {
						String noTimesPlayed = (String) ((HashMap) DashBoardActivity.sessionGames.get(i)).get("number_of_Times_Played");
						int timesPlayed = Integer.parseInt(noTimesPlayed) + 1;
						db.update_gameplayedCount(activity.username, activity.password, String.valueOf(timesPlayed), gameType);
						break;
					}
				}
			}
			db.getID(activity.username, activity.password);
			// Only a positive score is submitted or queued; otherwise nothing is stored for the
			// round.
			if (activity.correctScore > 0) {
				if (activity.isNetworkAvailable()) {
					// Submission is posted to the UI thread inside a runnable that stores the
					// score locally if starting the submit task throws.
					activity.runOnUiThread(new ScoreSubmitFallback(this, db));
				} else {
					// Offline: keep the score locally so it can be sent later
					Hashtable<String, String> temp = new Hashtable<String, String>();
					temp.put("user_id", activity.userId);
					temp.put("game_name", activity.gameType);
					temp.put("coins", String.valueOf(activity.correctScore));
					temp.put("is_processed", "n");
					db.insert_row("player_score", temp);
					Toast.makeText(activity.getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
					activity.submitButton.setEnabled(false);
					activity.saveAnswerEntries();
					Intent intent = new Intent(activity.getApplicationContext(), ResultActivity.class);
					intent.putExtra("correct", activity.correctScoreText.getText().toString());
					intent.putExtra("wrong", activity.wrongScoreText.getText().toString());
					intent.putStringArrayListExtra("list", activity.list);
					activity.startActivity(intent);
					activity.finish();
				}
			} else {
				activity.submitButton.setEnabled(false);
				if (activity.isNetworkAvailable()) {
					// Online with no score, the task started here handles moving to results
					// instead of this timer.
					new ResultNavigationTask(activity).execute();
				} else {
					activity.saveAnswerEntries();
					Intent intent = new Intent(activity.getApplicationContext(), ResultActivity.class);
					intent.putExtra("correct", activity.correctScoreText.getText().toString());
					intent.putExtra("wrong", activity.wrongScoreText.getText().toString());
					intent.putStringArrayListExtra("list", activity.list);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		}
	}

	public final void onTick(long millisUntilFinished) {
		// Integer division drops the remainder, so 4500 ms left shows "4" and anything under 1000
		// ms shows "0".
		String secondsLeft = Long.toString(millisUntilFinished / 1000L);
		display.setText(secondsLeft);
		// Blocks submission once the shown count reaches zero, before onFinish runs.
		if (secondsLeft.equalsIgnoreCase("0")) {
			activity.submitButton.setEnabled(false);
		}
	}
}
