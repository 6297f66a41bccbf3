/*
 * On exit, sends any unsent scores when the network is up, then closes the offline dashboard's
 * database and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.OfflineDashBoardActivity;

  public final class OfflineExitListener
    implements DialogInterface.OnClickListener
  {
    public OfflineExitListener(OfflineDashBoardActivity offlinedashboardactivity)
    {
      activity = offlinedashboardactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      ScoreSyncManager scoresyncmanager = new ScoreSyncManager(activity.getApplicationContext(), activity);
      boolean isOnline = scoresyncmanager.isNetworkAvailable();
      if(isOnline)
      {
        // Scores are sent only if at least one unprocessed row exists, and the cursor is closed
        // before the database.
        Cursor cursor = activity.dbHelper.getUnprocessedScores();
        if(cursor != null && cursor.getCount() > 0)
          scoresyncmanager.UpdatePlayerScore();
        if (cursor != null) cursor.close();
      }
      activity.dbHelper.close();
      activity.finish();
    }
    
    final OfflineDashBoardActivity activity;
  }
