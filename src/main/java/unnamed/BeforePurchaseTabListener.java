/*
 * Click handler for the right leaderboard tab. It marks the total-earnings tab as pressed, returns
 * the speed and balance tabs to their normal look and updates the description. Once byEarningsJson
 * holds data, it asks the activity to list players by total earnings.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.obmetix.main.LeaderBoardActivity;
import com.obmetix.main.R;

public final class BeforePurchaseTabListener implements View.OnClickListener {

	public BeforePurchaseTabListener( final LeaderBoardActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( final View view ) {
		this.activity.totalEarningsTextView.setTextColor( Color.parseColor( "#6F1E9F" ) );
		this.activity.totalEarningsTextView.setBackgroundResource(
				R.drawable.leaderboardrightpressed );
		this.activity.bySpeedTextView.setTextColor( Color.parseColor( "#FFFFFF" ) );
		this.activity.bySpeedTextView.setBackgroundResource( R.drawable.leaderboardleft );
		this.activity.currentBalanceTextView.setTextColor( Color.parseColor( "#FFFFFF" ) );
		this.activity.currentBalanceTextView.setBackgroundResource( R.drawable.leaderboardmiddle );
		this.activity.descriptionTextView.setText( "EARNINGS BEFORE BUYING AVATAR ITEMS" );
		// An empty byEarningsJson means the fetch has not produced data yet, so a toast asks the
		// user to wait instead of showing an empty ranking.
		if( this.activity.byEarningsJson.length() > 0 ) {
			this.activity.displayByTotal();
		} else {
			Toast.makeText( this.activity.getApplicationContext(),
					"Fetching data from server, please wait", Toast.LENGTH_LONG ).show();
		}
	}
	
	final LeaderBoardActivity activity;
	
}
