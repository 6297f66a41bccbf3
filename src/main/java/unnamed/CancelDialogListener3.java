package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.DashBoardActivity;

public final class CancelDialogListener3 implements DialogInterface.OnClickListener {
	final DashBoardActivity dashboard;
	
	public CancelDialogListener3(DashBoardActivity activity) {
		this.dashboard = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// Only dismisses the dialog; the stored dashboard is never used here.
		arg0.cancel();
	}

}
