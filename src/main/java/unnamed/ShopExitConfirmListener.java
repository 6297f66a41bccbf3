package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.ShopBuyActivity;

public final class ShopExitConfirmListener implements DialogInterface.OnClickListener {
    final ShopBuyActivity activity;
    
    public ShopExitConfirmListener(final ShopBuyActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * With network, pending scores are pushed before the database closes and the activity
     * finishes. The sync starts only when the getUnprocessedScores cursor has rows. Without network,
     * nothing is pushed.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        Cursor updatecursor;
        ScoreSyncManager manager = new ScoreSyncManager(this.activity.getApplicationContext(), this.activity);
        final boolean networkAvailable = manager.isNetworkAvailable();
        
        if (networkAvailable) {
            updatecursor = this.activity.database.getUnprocessedScores();
            if (updatecursor != null) {
                if (updatecursor.getCount() > 0) {
                    manager.UpdatePlayerScore();
                }
            }
            if (updatecursor != null) updatecursor.close();
        }
        
        this.activity.database.close();
        this.activity.finish();
    }
}
