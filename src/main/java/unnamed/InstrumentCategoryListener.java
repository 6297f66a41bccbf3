/*
 * Click handler for the Instrument category: both category fields are set before the
 * ShopSelectionTask starts, since that task titles its dialog and label from currentCategory.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopActivity;

public final class InstrumentCategoryListener implements View.OnClickListener {
    final ShopActivity activity;
    
    public InstrumentCategoryListener(ShopActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.currentCategory = "Instrument";
        this.activity.currentCategoryId = "Instrument";
        new ShopSelectionTask(this.activity).execute("Instrument");
    }
}
