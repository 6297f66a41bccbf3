/*
 * Dialog button handler that cancels its dialog and does nothing else; onClick does not use the
 * studio activity it stores.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.StudioActivity;

public final class StudioCancelListener implements DialogInterface.OnClickListener{
    final StudioActivity activity;
    
    public StudioCancelListener(final StudioActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
