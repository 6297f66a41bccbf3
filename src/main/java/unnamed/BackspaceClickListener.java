/*
 * Click handler for a backspace key: it copies the prompt view's current text into the activity's
 * currentInput field, then passes that same text to removeLastChar.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.StudioPlayActivity;

public final class BackspaceClickListener implements View.OnClickListener {
    final StudioPlayActivity activity;
    
    public BackspaceClickListener(StudioPlayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        this.activity.currentInput = this.activity.promptValueView.getText().toString();
        this.activity.removeLastChar(this.activity.currentInput);
    }
}
