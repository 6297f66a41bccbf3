/*
 * Runs a countdown on a CountBeforeStartingGameActivity and writes the whole seconds left into its
 * timerTextView. When the countdown ends it starts the play activity chosen by gameName, passing
 * along data from the intent that opened the countdown, and finishes the countdown activity.
 */
package unnamed;

import android.content.Intent;
import android.os.CountDownTimer;

import com.obmetix.main.CountBeforeStartingGameActivity;
import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.GaragePlayActivity;
import com.obmetix.main.StudioPlayActivity;

// Counts down before starting the selected game
public final class CountdownToGameTimer extends CountDownTimer {
	final CountBeforeStartingGameActivity countdownActivity;
	
	public CountdownToGameTimer(CountBeforeStartingGameActivity activity) {
        // The countdown runs for 4000 ms, with a tick every 1000 ms.
        super(4000, 1000);
        this.countdownActivity = activity;
    }

	@Override
	public final void onFinish() {
		countdownActivity.timerTextView.setText(String.valueOf(0));

		// gameName is compared case-sensitively. Any value other than "garage" or "studio" returns
		// to the dashboard.
		if(countdownActivity.gameName.equals("garage")){
			Intent intent = new Intent(
					countdownActivity.getApplicationContext(), GaragePlayActivity.class);
			// The garage game receives, unchanged, the "list" string array that was passed to this
			// activity.
			intent.putStringArrayListExtra("list",countdownActivity.getIntent().getExtras().getStringArrayList("list"));
			countdownActivity.startActivity(intent);
			countdownActivity.finish();	
		}else if(countdownActivity.gameName.equals("studio")){
			Intent intent = new Intent(
					countdownActivity.getApplicationContext(), StudioPlayActivity.class);
			// The studio game instead receives the "table_for_number" string extra.
			intent.putExtra("table_for_number", countdownActivity.getIntent().getStringExtra("table_for_number"));
			countdownActivity.startActivity(intent);
			countdownActivity.finish();		
		}else{
			Intent intent = new Intent(
					countdownActivity.getApplicationContext(), DashBoardActivity.class);
			countdownActivity.startActivity(intent);
			countdownActivity.finish();
		}
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division drops the remainder, so 2999 ms left shows as 2.
		countdownActivity.timerTextView.setText(Long.toString(millisUntilFinished / 1000));
	}
}
