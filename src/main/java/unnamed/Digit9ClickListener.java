/*
 * Click handler for the 9 key, passing the string "9" together with the stored activity to the
 * static helper StudioPlayActivity.appendPromptValue.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.StudioPlayActivity;

public final class Digit9ClickListener implements View.OnClickListener {
    final StudioPlayActivity activity;
    
    public Digit9ClickListener(StudioPlayActivity activity) {
        this.activity = activity;
    }
        
    @Override
    public final void onClick(final View view) {
        StudioPlayActivity.appendPromptValue(this.activity, "9");
    }
}
