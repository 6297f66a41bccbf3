/*
 * Click handler for the buy confirmation, handing the stored activity to the static
 * ShopBuyActivity.showShoppingProgress.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopBuyActivity;

public final class ShopBuyConfirmListener implements View.OnClickListener {
    final ShopBuyActivity activity;
    
    public ShopBuyConfirmListener(final ShopBuyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        ShopBuyActivity.showShoppingProgress(this.activity);
    }
}
