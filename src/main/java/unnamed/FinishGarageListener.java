/*
 * Dialog handler that, when the network is up and unprocessed scores exist, starts a score sync,
 * then closes the database helper and finishes the garage screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.GarageActivity;

public final class FinishGarageListener implements android.content.DialogInterface.OnClickListener {

	public FinishGarageListener(GarageActivity garageactivity) {
		activity = garageactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ScoreSyncManager scoremanager = new ScoreSyncManager(
				activity.getApplicationContext(), activity);
		boolean networkAvailable = scoremanager.isNetworkAvailable();
		if (networkAvailable){
			Cursor cursor = activity.databaseHelper.getUnprocessedScores();
			if (cursor != null && cursor.getCount() > 0) {
				scoremanager.UpdatePlayerScore();
			}
			if (cursor != null) cursor.close();
		}
		// Runs on both branches, so the screen finishes even without a network connection.
		activity.databaseHelper.close();
		activity.finish();
	}

	final GarageActivity activity;
}
