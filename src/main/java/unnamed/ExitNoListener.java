/*
 * Dialog button listener whose click only cancels the dialog. The avatar activity it is given is
 * stored but never read by onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.AvatarActivity;

public final class ExitNoListener implements DialogInterface.OnClickListener {
	final AvatarActivity activity;

	public ExitNoListener(AvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
