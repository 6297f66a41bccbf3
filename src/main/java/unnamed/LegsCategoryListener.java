/*
 * Click handler for the Legs category: it sets both category fields to "Legs" before
 * ShopSelectionTask starts and reads currentCategory for its dialog and label.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopActivity;

public final class LegsCategoryListener implements View.OnClickListener {
    final ShopActivity activity;
    
    public LegsCategoryListener(ShopActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.currentCategory = "Legs";
        this.activity.currentCategoryId = "Legs";
        new ShopSelectionTask(this.activity).execute("Legs");
    }
}
