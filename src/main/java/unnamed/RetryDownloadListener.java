/*
 * Dialog button handler that restarts the download by calling startDownloading on the loading
 * activity, whatever button index is passed.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.LoadingActivity;

public final class RetryDownloadListener implements DialogInterface.OnClickListener {

	public RetryDownloadListener( final LoadingActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( final DialogInterface dialog, final int which ) {
		this.activity.startDownloading();
	}
	
	final LoadingActivity activity;
	
}
