package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.DashBoardActivity;

public final class ExitDialogConfirmListener implements DialogInterface.OnClickListener {
    final DashBoardActivity dashboard;

    public ExitDialogConfirmListener(DashBoardActivity activity) {
        this.dashboard = activity;
    }

    /**
     * When online, scores are pushed before the database is closed. UpdatePlayerScore is called
     * only if getUnprocessedScores returns at least one row. The database closes and the dashboard finishes
     * whether online or not.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScoreSyncManager scoreSyncManager = new ScoreSyncManager(dashboard.getApplicationContext(), dashboard);
        boolean isInternetPresent = scoreSyncManager.isNetworkAvailable();
        if (isInternetPresent) {
            Cursor cursor = dashboard.databaseHelper.getUnprocessedScores();
            if (cursor != null && cursor.getCount() > 0) {
                scoreSyncManager.UpdatePlayerScore();
            }
            if (cursor != null) cursor.close();
        }

        dashboard.databaseHelper.close();
        dashboard.finish();
    }

}
