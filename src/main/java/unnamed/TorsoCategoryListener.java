/*
 * Click handler for the Torso category: it sets currentCategory and currentCategoryId to "Torso"
 * before starting a ShopSelectionTask, which uses currentCategory for its dialog and label.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopActivity;

public final class TorsoCategoryListener implements View.OnClickListener {
    final ShopActivity activity;
    
    public TorsoCategoryListener(ShopActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.currentCategory = "Torso";
        this.activity.currentCategoryId = "Torso";
        new ShopSelectionTask(this.activity).execute("Torso");
    }
}
