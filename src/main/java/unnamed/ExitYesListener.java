/*
 * Confirm-exit button listener for the avatar screen. It may start a score sync, then always
 * closes the activity's database helper and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.AvatarActivity;

public final class ExitYesListener implements DialogInterface.OnClickListener {
	final AvatarActivity activity;

	public ExitYesListener(AvatarActivity activity) {
		this.activity = activity;
	}

	/**
	 * When online, pending scores are pushed before the database is closed and the avatar screen
	 * finishes.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ScoreSyncManager scoreSyncManager = new ScoreSyncManager(activity.getApplicationContext(), activity);
		if (scoreSyncManager.isNetworkAvailable()) {
			Cursor cursor = activity.databaseHelper.getUnprocessedScores();
			// The cursor only tells whether unprocessed scores exist. UpdatePlayerScore takes no
			// arguments, and the cursor is closed whether or not a sync started.
			if (cursor != null && cursor.getCount() > 0) {
				scoreSyncManager.UpdatePlayerScore();
			}
			if (cursor != null) cursor.close();
		}

		activity.databaseHelper.close();
		activity.finish();
	}

}
