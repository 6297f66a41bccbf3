/*
 * On confirming logout, tells the activity to move on, sends any unsent scores when online, then
 * closes the database and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.MultiplayergameActivity;

  public final class LogoutDialogListener
    implements DialogInterface.OnClickListener
  {
    public LogoutDialogListener(MultiplayergameActivity multiplayergameactivity)
    {
      activity = multiplayergameactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      activity.moveToActivity("Logout");
      ScoreSyncManager scoresyncmanager = new ScoreSyncManager(activity.getApplicationContext(), activity);
      boolean isOnline = scoresyncmanager.isNetworkAvailable();
      if(isOnline)
      {
        // Scores are sent only when the cursor holds at least one row, and the cursor is closed
        // either way.
        Cursor cursor = activity.dbHelper.getUnprocessedScores();
        if(cursor != null && cursor.getCount() > 0)
          scoresyncmanager.UpdatePlayerScore();
        if (cursor != null) cursor.close();
      }
      // This close must follow the score check, which reads through the same helper.
      activity.dbHelper.close();
      activity.finish();
    }
    
    final MultiplayergameActivity activity;
  }
