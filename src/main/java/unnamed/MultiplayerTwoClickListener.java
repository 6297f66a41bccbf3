/*
 * When the dashboard reports a network, opens MultiplayergameActivity with the "game" extra set to
 * "f" and finishes the dashboard. Otherwise it shows a short toast, and the dashboard stays open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.MultiplayergameActivity;

public final class MultiplayerTwoClickListener implements View.OnClickListener {
	final DashBoardActivity dashboard;

	public MultiplayerTwoClickListener(DashBoardActivity activity) {
		this.dashboard = activity;
	}

	@Override
	public final void onClick(View v) {
		if (dashboard.isNetworkAvailable()) {
			Intent myIntent = new Intent(dashboard.getApplicationContext(),
					MultiplayergameActivity.class);
			// This value is the only difference from MultiplayerOneClickListener, which sends "a".
			myIntent.putExtra("game", "f");
			dashboard.startActivity(myIntent);
			dashboard.finish();
		} else {
			Toast.makeText(dashboard.getApplicationContext(),
					"No internet connection.", Toast.LENGTH_SHORT).show();
		}

	}
}
