/*
 * A countdown that does nothing on each tick and, once its whole duration has elapsed, resets the
 * activity's recentWrongCount to zero.
 */
package unnamed;

import android.os.CountDownTimer;

import com.obmetix.main.GaragePlayActivity;

public final class PenaltyTimer extends CountDownTimer
{
	final GaragePlayActivity activity;

  public PenaltyTimer(GaragePlayActivity activity, long millisInFuture, long countDownInterval)
  {
    // Both the duration and the tick interval are in milliseconds, as CountDownTimer takes them.
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  public final void onFinish()
  {
    this.activity.recentWrongCount = 0;
  }

  public final void onTick(long millisUntilFinished)
  {
  }
}
