/*
 * Item click handler whose onItemClick body is empty, so tapping an entry in the list it is
 * attached to triggers nothing here.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.obmetix.main.LoginActivity;

public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {

	public NoOpItemClickListener( final LoginActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick( final AdapterView<?> parent, final View view,
			final int position, final long id ) {
	}
	
	final LoginActivity activity;
	
}
