/*
 * Click handler for the left leaderboard tab. It gives the speed tab its pressed background and
 * text colour, resets the balance and earnings tabs, sets the description to the speed measure and
 * redraws the list by speed.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.obmetix.main.LeaderBoardActivity;
import com.obmetix.main.R;

public final class RockSpeedTabListener implements View.OnClickListener {

	public RockSpeedTabListener( final LeaderBoardActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( final View view ) {
		this.activity.bySpeedTextView.setBackgroundResource( R.drawable.leaderboardleftpressed );
		this.activity.bySpeedTextView.setTextColor( Color.parseColor( "#6F1E9F" ) );
		this.activity.currentBalanceTextView.setTextColor( Color.parseColor( "#FFFFFF" ) );
		this.activity.currentBalanceTextView.setBackgroundResource( R.drawable.leaderboardmiddle );
		this.activity.totalEarningsTextView.setTextColor( Color.parseColor( "#FFFFFF" ) );
		this.activity.totalEarningsTextView.setBackgroundResource( R.drawable.leaderboardright );
		this.activity.descriptionTextView.setText( "MEAN OF LAST 10 PLAYS IN THE STUDIO" );
		// Unlike the other two tabs, this one does not check for data or show a waiting toast
		// first.
		this.activity.displayRockSpeed();
	}
	
	final LeaderBoardActivity activity;
	
}
