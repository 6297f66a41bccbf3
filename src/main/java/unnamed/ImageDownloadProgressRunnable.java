/*
 * Runnable that writes the loading activity's current progressPercent, followed by a percent sign,
 * into its status text view.
 */
package unnamed;

final class ImageDownloadProgressRunnable implements Runnable {

	ImageDownloadProgressRunnable( final ImageDownloadTask task ) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		this.task.activity.statusTextView.setText( this.task.activity.progressPercent + "%" );
	}
	
	final ImageDownloadTask task;
	
}
