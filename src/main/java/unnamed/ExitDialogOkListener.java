/*
 * OK handler for the exit dialog. When the network is up and the local store holds unprocessed
 * scores, it pushes them through ScoreSyncManager. It then closes the data service and finishes
 * the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.GaragePlayActivity;

public final class ExitDialogOkListener
  implements DialogInterface.OnClickListener
{
  final GaragePlayActivity activity;

  public ExitDialogOkListener(GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    ScoreSyncManager scoreSyncManager = new ScoreSyncManager(this.activity.getApplicationContext(), this.activity);
    if (scoreSyncManager.isNetworkAvailable())
    {
      Cursor cursor = this.activity.dataService.getUnprocessedScores();
      if ((cursor != null) && (cursor.getCount() > 0))
        scoreSyncManager.UpdatePlayerScore();
      // The cursor is closed whether or not it had rows.
      if (cursor != null) cursor.close();
    }
    // The store is closed on every path, online or offline, before the activity finishes.
    this.activity.dataService.close();
    this.activity.finish();
  }
}
