/*
 * Dialog button handler that cancels the dialog it belongs to and does nothing else, whichever
 * button index it receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.ShopBuyActivity;

public final class ShopBuyCancelListener implements DialogInterface.OnClickListener {
    final ShopBuyActivity activity;
    
    public ShopBuyCancelListener(ShopBuyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.cancel();
    }
}
