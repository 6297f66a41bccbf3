package unnamed;

import android.widget.Toast;

final class UpdateSuccessToast
  implements Runnable
{
  final SubmitScoreTask outer;

  UpdateSuccessToast(SubmitScoreTask outer)
  {
    this.outer = outer;
  }

  public final void run()
  {
    Toast.makeText(this.outer.activity.getApplicationContext(), "Updated successfully", 0).show();
  }
}
