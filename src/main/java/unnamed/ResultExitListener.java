/*
 * On exit from the result screen, sends any unsent scores when the network is up, then closes the
 * database and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.ResultActivity;

  public final class ResultExitListener
    implements DialogInterface.OnClickListener
  {
    public ResultExitListener(ResultActivity resultactivity)
    {
      activity = resultactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      ScoreSyncManager scoresyncmanager = new ScoreSyncManager(activity.getApplicationContext(), activity);
      boolean networkAvailable = scoresyncmanager.isNetworkAvailable();
      if(networkAvailable)
      {
        // Scores go out only when at least one unprocessed row exists, and the cursor is closed
        // before the helper.
        Cursor cursor = activity.dbHelper.getUnprocessedScores();
        if(cursor != null && cursor.getCount() > 0)
          scoresyncmanager.UpdatePlayerScore();
        if (cursor != null) cursor.close();
      }
      activity.dbHelper.close();
      activity.finish();
    }
    
    final ResultActivity activity;
  }
