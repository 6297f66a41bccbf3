package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.ShopBuyActivity;

public final class ShopExitConfirmListener implements DialogInterface.OnClickListener {
    final ShopBuyActivity activity;
    
    public ShopExitConfirmListener(final ShopBuyActivity activity2)
    {
        this.activity = activity2;
    }
    
    /**
     * With network, pending scores are pushed before the shop client closes and the activity
     * finishes. The sync starts only when the getUnprocessedScores cursor has rows. Without network,
     * nothing is pushed.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        Cursor updatecursor;
        ScoreSyncManager manager = new ScoreSyncManager(this.activity.getApplicationContext(), this.activity);
        final Boolean rest2 = manager.isNetworkAvailable();
        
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
