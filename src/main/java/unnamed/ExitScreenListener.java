package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.LoadingActivity;

/**
 * Finishes only this activity. The process keeps running.
 */
public final class ExitScreenListener implements DialogInterface.OnClickListener {

	public ExitScreenListener( final LoadingActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( final DialogInterface arg0, final int arg1 ) {
		this.activity.finish();
	}
	
	final LoadingActivity activity;
	
}
