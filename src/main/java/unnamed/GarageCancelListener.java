/*
 * Dialog button listener whose click only cancels the dialog. The garage activity passed in is
 * stored but not read by onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.GarageActivity;

public final class GarageCancelListener implements android.content.DialogInterface.OnClickListener {

	public GarageCancelListener(GarageActivity garageactivity) {
		activity = garageactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	final GarageActivity activity;
}
