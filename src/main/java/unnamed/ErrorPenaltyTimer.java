package unnamed;

import android.os.CountDownTimer;

import com.obmetix.main.StudioPlayActivity;

/**
 * Countdown whose finish clears recentWrongCount, the wrong-answer count that
 * StudioAnswerSubmitListener compares with 10.
 */
public final class ErrorPenaltyTimer extends CountDownTimer
{
  final StudioPlayActivity activity;
  
  public ErrorPenaltyTimer(StudioPlayActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }
  
  public final void onFinish()
  {
	// resets the count of incorrect answers
	this.activity.recentWrongCount = 0;
  }
  
  /**
   * No per-tick work; only the finish matters.
   */
  public final void onTick(long millisUntilFinished)
  {
  }
}
