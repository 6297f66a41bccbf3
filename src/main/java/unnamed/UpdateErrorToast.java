package unnamed;

import android.widget.Toast;

/**
 * Shows the failure toast when the server status is not success.
 */
final class UpdateErrorToast implements Runnable
{
  UpdateErrorToast(SinglePlayerUpdateTask SinglePlayerUpdateTask)
  {
	this.task = SinglePlayerUpdateTask;
  }
  
  public final void run()
  {
    Toast.makeText(this.task.activity.getApplicationContext(), "Error: Unsuccessful while updating.", 0).show();
  }

final SinglePlayerUpdateTask task;
}
