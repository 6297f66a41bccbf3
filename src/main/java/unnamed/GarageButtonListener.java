/*
 * A click listener that opens GarageActivity from the dashboard and then finishes the dashboard,
 * so the dashboard is no longer open behind it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.GarageActivity;

public final class GarageButtonListener implements View.OnClickListener {
	final DashBoardActivity dashboard;
	
	public GarageButtonListener(DashBoardActivity activity) {
		this.dashboard = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(dashboard.getApplicationContext(),
					GarageActivity.class);
			dashboard.startActivity(intent);
			dashboard.finish();
		
	}

}
