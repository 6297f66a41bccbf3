/*
 * Appends the digit 8 to the game activity's prompt through its static helper whenever the
 * attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.GaragePlayActivity;

public final class Key8Listener implements android.view.View.OnClickListener {
	final GaragePlayActivity activity;

	public Key8Listener(GaragePlayActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		GaragePlayActivity.appendPromptValue(activity, "8");
	}
}
