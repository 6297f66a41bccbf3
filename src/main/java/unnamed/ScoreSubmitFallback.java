/*
 * Starts score submission for a finished garage round from the UI thread. If starting it throws,
 * the score is saved as an unprocessed player_score row, and the activity opens ResultActivity
 * with the correct count, the wrong count and the answer list, then finishes.
 */
package unnamed;

import android.content.Intent;

import com.obmetix.main.ResultActivity;

import java.util.Hashtable;

final class ScoreSubmitFallback implements Runnable {
	final GarageGameTimer timer;
	private final DatabaseHelper db;

	ScoreSubmitFallback(GarageGameTimer gameTimer, DatabaseHelper db) {
		timer = gameTimer;
		this.db = db;
	}

	public final void run() {
		try {
			// Only exceptions thrown directly by creating or starting this task reach the catch;
			// anything that fails after execute returns is not handled here.
			new SubmitScoreTask(timer.activity).execute();
		} catch (Exception e) {
			// Submitting failed: store the score locally and show the results
			Hashtable<String, String> temp = new Hashtable<String, String>();
			temp.put("user_id", timer.activity.userId);
			temp.put("game_name", timer.activity.gameType);
			temp.put("coins", String.valueOf(timer.activity.correctScore));
			temp.put("is_processed", "n");
			db.insert_row("player_score", temp);
			Intent intent = new Intent(timer.activity.getApplicationContext(), ResultActivity.class);
			intent.putExtra("correct", timer.activity.correctScoreText.getText().toString());
			intent.putExtra("wrong", timer.activity.wrongScoreText.getText().toString());
			intent.putStringArrayListExtra("list", timer.activity.list);
			timer.activity.startActivity(intent);
			timer.activity.finish();
		}
	}
}
