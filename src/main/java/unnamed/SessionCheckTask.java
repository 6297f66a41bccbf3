package unnamed;

import android.os.AsyncTask;

import com.obmetix.main.DashBoardActivity;

public final class SessionCheckTask extends AsyncTask<Void, Void, Void> {

	final DashBoardActivity dashboard;

	public SessionCheckTask(DashBoardActivity activity) {
		this.dashboard = activity;
	}

	/**
	 * getSessionInfo runs off the UI thread. checkSessionExist runs on the UI thread after it
	 * completes.
	 */
	@Override
	protected final Void doInBackground(Void... params) {
		dashboard.getSessionInfo();
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		dashboard.checkSessionExist();
		super.onPostExecute(result);
	}
}
