/*
 * Dialog button handler that finishes the loading activity when clicked, whatever button index
 * arrives. It closes that screen rather than the process.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.LoadingActivity;

public final class ExitScreenListener implements DialogInterface.OnClickListener {

	public ExitScreenListener( final LoadingActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( final DialogInterface dialog, final int which ) {
		this.activity.finish();
	}
	
	final LoadingActivity activity;
	
}
