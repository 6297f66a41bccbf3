/*
 * Countdown that hides the login activity's troubleLoginLayout ten seconds after start() is
 * called; the one-second ticks do nothing.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.obmetix.main.LoginActivity;

public final class HideAfterDelayTimer extends CountDownTimer {

	public HideAfterDelayTimer( final LoginActivity activity ) {
		// 10000 ms in total with a 1000 ms tick interval. Only the total matters, since onTick is
		// empty.
		super( 10000L, 1000L );
		this.activity = activity;
	}
	
	@Override
	public final void onFinish() {
		this.activity.troubleLoginLayout.setVisibility( View.GONE );
	}
	
	@Override
	public final void onTick( final long millisUntilFinished ) {
	}
	
	final LoginActivity activity;
	
}
