/*
 * Dialog button handler for the leaderboard screen that only cancels the dialog it was clicked in,
 * whichever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.LeaderBoardActivity;

public final class LeaderBoardCancelListener implements DialogInterface.OnClickListener {

	public LeaderBoardCancelListener( final LeaderBoardActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( final DialogInterface dialog, final int which ) {
		dialog.cancel();
	}
	
	final LeaderBoardActivity activity;
	
}
