package unnamed;

import android.widget.Toast;

/**
 * Shows the success toast for SinglePlayerUpdateTask on the UI thread.
 */
final class StudioUpdateSuccessToast implements Runnable
{
  StudioUpdateSuccessToast(SinglePlayerUpdateTask SinglePlayerUpdateTask)
  {
	this.task = SinglePlayerUpdateTask;
  }
  
  public final void run()
  {
    Toast.makeText(this.task.activity.getApplicationContext(), "Updated successfully", 0).show();
  }
final SinglePlayerUpdateTask task;
}
