/*
 * OK button listener that dismisses the dialog, which, unlike cancel, does not fire its cancel
 * listener. The avatar activity is stored but unused.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.AvatarActivity;

public final class OfflineDialogOkListener implements DialogInterface.OnClickListener {
	final AvatarActivity activity;

	public OfflineDialogOkListener(AvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
