/*
 * List adapter that draws the leaderboard rows held in the activity's rows list, one HashMap per
 * row with the keys slno, speed and name. Rows alternate between two backgrounds, and header rows
 * are recognised by their literal text and drawn bold. The value column is shown as is in speed
 * mode and with a pound sign otherwise, and the row whose name matches DashBoardActivity.rockName
 * is highlighted.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.LeaderBoardActivity;
import com.obmetix.main.R;

import java.util.HashMap;

public final class LeaderBoardAdapter extends BaseAdapter {

	public LeaderBoardAdapter( final LeaderBoardActivity activity, final Context context ) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		return this.activity.rows.size();
	}
	
	@Override
	public final Object getItem( final int position ) {
		// Returns the position itself as an Integer, not the row map.
		return position;
	}
	
	@Override
	public final long getItemId( final int position ) {
		return position;
	}
	
	@Override
	public final View getView( final int position, View view, final ViewGroup parent ) {
		final LayoutInflater inflater =
				(LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		
		// A recycled view keeps the styling of the row it last showed, so each branch below must
		// set every typeface and colour it relies on.
		if( view == null ) {
			view = inflater.inflate( R.layout.leadboarddesign, null );
		}
		
		final TextView slnoText, coinsText, nameText;
		
		// Even positions, starting at 0, get the first background and odd ones the alternate,
		// which gives striped rows.
		if( position % 2 == 0 ) {
			view.setBackgroundResource( R.drawable.artists_list_backgroundcolor );
		}
		else {
			view.setBackgroundResource( R.drawable.artists_list_background_alternate );
		}
		
		slnoText = (TextView) view.findViewById( R.id.slno_textview );
		
		// Each row must hold a non-null String under slno, speed and name; a missing key makes the
		// equals call throw NullPointerException.
		final String slno = (String) ( (HashMap) this.activity.rows.get( position ) ).get( "slno" );
		
		if( slno.equals( "#" ) ) {
			slnoText.setText( slno );
			slnoText.setTypeface( null, Typeface.BOLD );
		}
		else {
			slnoText.setText( slno );
			slnoText.setTypeface( null, Typeface.NORMAL );
		}
		
		coinsText = (TextView) view.findViewById( R.id.leadboardcoin_textView1 );
		
		final String coins = (String) ( (HashMap) this.activity.rows.get( position ) ).get( "speed" );
		
		// Both column headers are bold and shown as they are. Data values depend on isSpeedMode:
		// for example, 12.5 is shown as 12.5 in speed mode and as £12.5 otherwise.
		if( coins.equals( "Speed (sec/qu)" ) || coins.equals( "Coins" ) ) {
			coinsText.setTypeface( null, Typeface.BOLD );
			coinsText.setText( (CharSequence) ( (HashMap) this.activity.rows.get( position ) ).get( "speed" ) );
		}
		else {
			if( this.activity.isSpeedMode ) {
				coinsText.setText( (CharSequence) ( (HashMap) this.activity.rows.get( position ) ).get( "speed" ) );
				coinsText.setTypeface( null, Typeface.NORMAL );
			}
			else {
				coinsText.setText( "\u00A3" + ( (HashMap) this.activity.rows.get( position ) ).get( "speed" ) );
				coinsText.setTypeface( null, Typeface.NORMAL );
			}
		}
		
		nameText = (TextView) view.findViewById( R.id.name_textView1 );
		
		final String name = (String) ( (HashMap) this.activity.rows.get( position ) ).get( "name" );
		
		// The header row is matched by its literal text "Name", and its three cells are drawn
		// white; it keeps the typefaces set above.
		if( name.equals( "Name" ) ) {
			nameText.setTypeface( null, Typeface.BOLD );
			nameText.setText( (CharSequence) ( (HashMap) this.activity.rows.get( position ) ).get( "name" ) );
			slnoText.setTextColor( Color.WHITE );
			nameText.setTextColor( Color.WHITE );
			coinsText.setTextColor( Color.WHITE );
		}
		else if( name.equalsIgnoreCase( DashBoardActivity.rockName ) ) {
			// highlight the current player's own row
			nameText.setText( (CharSequence) ( (HashMap) this.activity.rows.get( position ) ).get( "name" ) );
			slnoText.setTypeface( null, Typeface.BOLD );
			nameText.setTypeface( null, Typeface.BOLD );
			coinsText.setTypeface( null, Typeface.BOLD );
			slnoText.setTextColor( Color.parseColor( "#0070bf" ) );
			nameText.setTextColor( Color.parseColor( "#0070bf" ) );
			coinsText.setTextColor( Color.parseColor( "#0070bf" ) );
		}
		else {
			nameText.setText( (CharSequence) ( (HashMap) this.activity.rows.get( position ) ).get( "name" ) );
			nameText.setTypeface( null, Typeface.NORMAL );
			slnoText.setTextColor( Color.WHITE );
			nameText.setTextColor( Color.WHITE );
			coinsText.setTextColor( Color.WHITE );
			slnoText.setTypeface( null, Typeface.NORMAL );
			nameText.setTypeface( null, Typeface.NORMAL );
			coinsText.setTypeface( null, Typeface.NORMAL );
		}
		return view;
	}
	
	private Context context;
	final LeaderBoardActivity activity;
	
}
