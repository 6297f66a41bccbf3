/*
 * Loads leaderboard data in the background while a non-cancelable spinner dialog blocks the
 * screen, then dismisses the dialog and shows the speed ranking. The dialog is stored on the
 * activity in onPreExecute, which runs before the other two steps, so onPostExecute can dismiss
 * it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obmetix.main.LeaderBoardActivity;

public final class LeaderBoardLoadTask extends AsyncTask<Void, Void, Void> {

	public LeaderBoardLoadTask( final LeaderBoardActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground( final Void... params ) {
		this.activity.getLeaderBoardDetails();
		return null;
	}
	
	@Override
	protected final void onPostExecute( final Void result ) {
		this.activity.progressDialog.dismiss();
		// Only byBalanceJson is checked for emptiness, and the speed view is shown even when
		// nothing arrived.
		if( this.activity.byBalanceJson.length() <= 0 ) {
			Toast.makeText( this.activity.getApplicationContext(),
					"Please try again, No data receieved from server", Toast.LENGTH_LONG ).show();
		}
		this.activity.displayRockSpeed();
		super.onPostExecute( result );
	}
	
	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = new ProgressDialog( this.activity );
		this.activity.progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		this.activity.progressDialog.setTitle( "Times Tables Rock Stars" );
		this.activity.progressDialog.setMessage( "Fetching data..." );
		this.activity.progressDialog.setIndeterminate( false );
		this.activity.progressDialog.setProgress( 100 );
		this.activity.progressDialog.setCancelable( false );
		this.activity.progressDialog.show();
		super.onPreExecute();
	}
	
	final LeaderBoardActivity activity;
	
}
