/*
 * Dialog button handler that, when the network is available, sends pending scores through
 * ScoreSyncManager if the database reports any unprocessed ones. It then finishes the leaderboard
 * activity whether or not anything was sent.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.Cursor;

import com.obmetix.main.LeaderBoardActivity;

public final class UpdateScoreDialogListener implements DialogInterface.OnClickListener {

	public UpdateScoreDialogListener( final LeaderBoardActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( final DialogInterface dialog, final int which ) {
		ScoreSyncManager scoreSync = new ScoreSyncManager(
				this.activity.getApplicationContext(), this.activity );
		
		if( scoreSync.isNetworkAvailable() ) {
			final Cursor scoreCur = this.activity.dbHelper.getUnprocessedScores();
			
			if( scoreCur != null && scoreCur.getCount() > 0 ) {
				scoreSync.UpdatePlayerScore();
			}
			// The cursor is closed whether or not scores were sent.
			if( scoreCur != null ) {
				scoreCur.close();
			}
		}
		this.activity.finish();
	}
	
	final LeaderBoardActivity activity;
	
}
