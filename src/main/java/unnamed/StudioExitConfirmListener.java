package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.StudioActivity;

public final class StudioExitConfirmListener implements DialogInterface.OnClickListener {
    final StudioActivity activity;
    
    public StudioExitConfirmListener(final StudioActivity activity2) {
        this.activity = activity2;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final ScoreSyncManager manager = new ScoreSyncManager(this.activity.getApplicationContext(),this.activity);
        final Boolean rest2 = manager.isNetworkAvailable();
        Cursor updatecursor;
        
        if (rest2) {
            updatecursor = this.activity.shopClient.getUnprocessedScores();
            if (updatecursor != null) {
                if (updatecursor.getCount() > 0) {
                    manager.UpdatePlayerScore();
                }
            }
            if (updatecursor != null) updatecursor.close();
        }
        
        this.activity.shopClient.close();
        this.activity.finish();
    }
}
