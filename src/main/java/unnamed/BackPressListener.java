/*
 * Click handler that makes its view act like the back key, calling onBackPressed on the stored
 * buy-screen activity.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopBuyActivity;

public final class BackPressListener implements View.OnClickListener {
    final ShopBuyActivity activity;
    
    public BackPressListener(final ShopBuyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
