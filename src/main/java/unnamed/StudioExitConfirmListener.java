/*
 * Exit confirmation for the studio screen: when network is available and the local database has
 * unprocessed scores, it asks ScoreSyncManager to upload them, then closes the database and
 * finishes the activity whether or not anything was sent.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.StudioActivity;

public final class StudioExitConfirmListener implements DialogInterface.OnClickListener {
    final StudioActivity activity;
    
    public StudioExitConfirmListener(final StudioActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final ScoreSyncManager manager = new ScoreSyncManager(this.activity.getApplicationContext(),this.activity);
        final boolean networkAvailable = manager.isNetworkAvailable();
        Cursor updatecursor;
        
        if (networkAvailable) {
            updatecursor = this.activity.database.getUnprocessedScores();
            if (updatecursor != null) {
                if (updatecursor.getCount() > 0) {
                    manager.UpdatePlayerScore();
                }
            }
            // The cursor is used only to test for rows, and it is closed before the database
            // itself closes.
            if (updatecursor != null) updatecursor.close();
        }
        
        this.activity.database.close();
        this.activity.finish();
    }
}
