package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.GarageActivity;

public final class GarageCancelListener implements android.content.DialogInterface.OnClickListener {

	public GarageCancelListener(GarageActivity garageactivity) {
		activity = garageactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}

	final GarageActivity activity;
}
