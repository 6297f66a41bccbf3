/*
 * A dialog button listener whose onClick only cancels its own dialog; the stored dashboard is
 * never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.DashBoardActivity;

public final class DashBoardCancelListener implements DialogInterface.OnClickListener {
	final DashBoardActivity dashboard;
	
	public DashBoardCancelListener(DashBoardActivity activity) {
		this.dashboard = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
