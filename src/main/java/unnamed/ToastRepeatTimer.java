/*
 * Re-shows one toast on a schedule so a short message stays visible longer.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.Toast;

  final class ToastRepeatTimer
extends CountDownTimer
{
  ToastRepeatTimer(ShowErrorToast showerrortoast, Toast repeatToast)
  {
    // 9000 ms in total with a tick every 1000 ms: show is called on each tick and once more on
    // finish.
    super(9000L, 1000L);
    this.toast = repeatToast;
    this.parent = showerrortoast;
  }
  
  @Override
  public final void onFinish()
  {
    this.toast.show();
  }
  
  @Override
  public final void onTick(long millisUntilFinished)
  {
    this.toast.show();
  }
  
  private final Toast toast;
  final ShowErrorToast parent;
}
