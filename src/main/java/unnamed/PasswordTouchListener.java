/*
 * Touch handler for the password field that clears its own hint and restores the organisation and
 * user name hints on whichever of those fields is empty.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.obmetix.main.LoginActivity;

public final class PasswordTouchListener implements View.OnTouchListener {

	public PasswordTouchListener( final LoginActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch( final View view, final MotionEvent event ) {
		
		this.activity.passwordEditText.setHint( "" );
		
		if( this.activity.organisationEditText.getText().length() == 0 ) {
			this.activity.organisationEditText.setHint( "Organisation" );
		}
		if( this.activity.usernameEditText.getText().length() == 0 ) {
			this.activity.usernameEditText.setHint( "User Name" );
		}
		// Returning false passes the touch on to the field's own handling.
		return false;
	}
	
	final LoginActivity activity;
	
}
