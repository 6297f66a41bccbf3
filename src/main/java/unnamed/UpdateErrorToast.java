/*
 * Runnable that SinglePlayerUpdateTask posts to the UI thread when the reply status is not
 * SUCCESS, showing a short error toast.
 */
package unnamed;

import android.widget.Toast;

final class UpdateErrorToast implements Runnable
{
  UpdateErrorToast(SinglePlayerUpdateTask task)
  {
	this.task = task;
  }
  
  public final void run()
  {
    Toast.makeText(this.task.activity.getApplicationContext(), "Error: Unsuccessful while updating.", Toast.LENGTH_SHORT).show();
  }

final SinglePlayerUpdateTask task;
}
