package unnamed;

import android.widget.Toast;

/**
 * Posted from a background task so that the toast is shown on the thread that runs this runnable.
 */
final class ShowUpdateErrorRunnable implements Runnable {
	
	ShowUpdateErrorRunnable( final SubmitScoreTask owner ) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Toast.makeText( this.owner.activity.getApplicationContext(),
				"Error: Unsuccessful while updating.", Toast.LENGTH_SHORT ).show();
	}
	
	final SubmitScoreTask owner;
	
}
