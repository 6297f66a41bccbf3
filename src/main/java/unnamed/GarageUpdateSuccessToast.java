/*
 * Runnable that shows a short "Updated successfully" toast through the application context of the
 * score-submit task's activity.
 */
package unnamed;

import android.widget.Toast;

final class GarageUpdateSuccessToast
  implements Runnable
{
  final SubmitScoreTask task;

  GarageUpdateSuccessToast(SubmitScoreTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    Toast.makeText(this.task.activity.getApplicationContext(), "Updated successfully", Toast.LENGTH_SHORT).show();
  }
}
