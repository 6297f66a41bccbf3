/*
 * Dialog button handler that ends the whole process with System.exit(0) when clicked, whichever
 * button index is passed.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.LoginActivity;

public final class ExitAppListener implements DialogInterface.OnClickListener {

	public ExitAppListener( final LoginActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( final DialogInterface dialog, final int which ) {
		System.exit( 0 );
	}
	
	final LoginActivity activity;
	
}
