/*
 * Click handler for the middle leaderboard tab. It restyles all three tabs so that only the
 * balance tab looks pressed, sets the description text, and then shows the current-balance ranking
 * if that data has arrived. The three tab listeners here follow the same pattern: each one also
 * resets the other two tabs.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.obmetix.main.LeaderBoardActivity;
import com.obmetix.main.R;

public final class AfterPurchaseTabListener implements View.OnClickListener {

	public AfterPurchaseTabListener( final LeaderBoardActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( final View view ) {
		this.activity.currentBalanceTextView.setTextColor( Color.parseColor( "#6F1E9F" ) );
		this.activity.currentBalanceTextView.setBackgroundResource(
				R.drawable.leaderboardmiddlepressed );
		this.activity.bySpeedTextView.setBackgroundResource( R.drawable.leaderboardleft );
		this.activity.bySpeedTextView.setTextColor( Color.parseColor( "#FFFFFF" ) );
		this.activity.totalEarningsTextView.setTextColor( Color.parseColor( "#FFFFFF" ) );
		this.activity.totalEarningsTextView.setBackgroundResource( R.drawable.leaderboardright );
		this.activity.descriptionTextView.setText( "EARNINGS AFTER BUYING AVATAR ITEMS" );
		// byBalanceJson stays empty until the server data has been loaded. Until then only a toast
		// appears and the list is left as it was.
		if( this.activity.byBalanceJson.length() > 0 ) {
			this.activity.displayByCurrent();
		} else {
			Toast.makeText( this.activity.getApplicationContext(),
					"Fetching data from server, please wait", Toast.LENGTH_LONG ).show();
		}
	}
	
	final LeaderBoardActivity activity;
	
}
