/*
 * Touch handler for the user name field that clears its own hint. It restores the organisation and
 * password hints only on whichever of those fields is empty.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.obmetix.main.LoginActivity;

public final class UserNameTouchListener implements View.OnTouchListener {

	public UserNameTouchListener( final LoginActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch( final View view, final MotionEvent event ) {
		
		this.activity.usernameEditText.setHint( "" );
		
		if( this.activity.organisationEditText.getText().length() == 0 ) {
			this.activity.organisationEditText.setHint( "Organisation" );
		}
		if( this.activity.passwordEditText.getText().length() == 0 ) {
			this.activity.passwordEditText.setHint( "Password" );
		}
		// Returning false lets the field process the touch normally.
		return false;
	}
	
	final LoginActivity activity;
	
}
