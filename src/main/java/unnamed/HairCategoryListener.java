/*
 * Click handler for the Hair category: it sets currentCategory and currentCategoryId to "Hair"
 * first, because ShopSelectionTask's onPreExecute reads currentCategory for its dialog.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopActivity;

public final class HairCategoryListener implements View.OnClickListener {
    final ShopActivity activity;
    
    public HairCategoryListener(ShopActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.currentCategory = "Hair";
        this.activity.currentCategoryId = "Hair";
        new ShopSelectionTask(this.activity).execute("Hair");
    }
}
