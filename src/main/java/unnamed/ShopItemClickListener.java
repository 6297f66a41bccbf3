/*
 * Click handler for a shop cell that forwards the clicked view's id, which the adapter sets to the
 * cell's list position, to ShopActivity.buyItem.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopActivity;

final class ShopItemClickListener implements View.OnClickListener {
    final ShopItemAdapter adapter;
    
    ShopItemClickListener(ShopItemAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View v) {
        ShopActivity.buyItem(this.adapter.activity, v.getId());
    }
}
