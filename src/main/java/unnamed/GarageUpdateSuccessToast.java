package unnamed;

import android.widget.Toast;

final class GarageUpdateSuccessToast
  implements Runnable
{
  final SubmitScoreTask outer;

  GarageUpdateSuccessToast(SubmitScoreTask outer)
  {
    this.outer = outer;
  }

  public final void run()
  {
    Toast.makeText(this.outer.activity.getApplicationContext(), "Updated successfully", 0).show();
  }
}
