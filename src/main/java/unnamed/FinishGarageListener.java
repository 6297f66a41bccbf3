package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.GarageActivity;

public final class FinishGarageListener implements android.content.DialogInterface.OnClickListener {

	public FinishGarageListener(GarageActivity garageactivity) {
		activity = garageactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		ScoreSyncManager scoremanager = new ScoreSyncManager(
				activity.getApplicationContext(), activity);
		Boolean flag = Boolean.valueOf(scoremanager.isNetworkAvailable());
		if (flag){
			Cursor cursor = activity.databaseHelper.getUnprocessedScores();
			if (cursor != null && cursor.getCount() > 0) {
				scoremanager.UpdatePlayerScore();
			}
			if (cursor != null) cursor.close();
		}
		activity.databaseHelper.close();
		activity.finish();
	}

	final GarageActivity activity;
}
