/*
 * Runnable that SinglePlayerUpdateTask posts to the UI thread after a SUCCESS reply, showing a
 * short "Updated successfully" toast.
 */
package unnamed;

import android.widget.Toast;

final class StudioUpdateSuccessToast implements Runnable
{
  StudioUpdateSuccessToast(SinglePlayerUpdateTask task)
  {
	this.task = task;
  }
  
  public final void run()
  {
    Toast.makeText(this.task.activity.getApplicationContext(), "Updated successfully", Toast.LENGTH_SHORT).show();
  }
final SinglePlayerUpdateTask task;
}
