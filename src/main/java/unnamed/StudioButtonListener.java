/*
 * A click listener that opens StudioActivity from the dashboard and then finishes the dashboard,
 * in the same way GarageButtonListener does for its own target.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.StudioActivity;

public final class StudioButtonListener implements View.OnClickListener {
	final DashBoardActivity dashboard;
	
	public StudioButtonListener(DashBoardActivity activity) {
		this.dashboard = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent myIntent = new Intent(dashboard.getApplicationContext(),
				StudioActivity.class);
		dashboard.startActivity(myIntent);
		dashboard.finish();
		
	}

}
