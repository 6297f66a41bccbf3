/*
 * On exit from the shop, sends any unsent scores when the network is up, then closes the database
 * and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.ShopActivity;

  public final class ShopExitListener
    implements DialogInterface.OnClickListener
  {
    public ShopExitListener(ShopActivity shopactivity)
    {
      activity = shopactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      ScoreSyncManager scoresyncmanager = new ScoreSyncManager(activity.getApplicationContext(), activity);
      boolean networkAvailable = scoresyncmanager.isNetworkAvailable();
      if(networkAvailable)
      {
        // Scores go out only when at least one unprocessed row exists; the cursor is closed first.
        Cursor cursor = activity.database.getUnprocessedScores();
        if(cursor != null && cursor.getCount() > 0)
          scoresyncmanager.UpdatePlayerScore();
        if (cursor != null) cursor.close();
      }
      activity.database.close();
      activity.finish();
    }
    
    final ShopActivity activity;
  }
