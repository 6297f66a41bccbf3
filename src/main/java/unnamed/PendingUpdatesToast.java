/*
 * Runnable that ScoreSyncRunnable posts to the UI thread after the last row, showing a short toast
 * that one or more updates are pending.
 */
package unnamed;

import android.widget.Toast;

final class PendingUpdatesToast implements Runnable{
	final ScoreSyncRunnable task;
	
	PendingUpdatesToast(ScoreSyncRunnable scoreSyncRunnable)
	{
		this.task = scoreSyncRunnable;
	}
	
	public final void run()
	{
		Toast.makeText(task.manager.context, "1 or more updates pending", Toast.LENGTH_SHORT).show();
	}

	
}
