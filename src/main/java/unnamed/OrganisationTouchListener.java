/*
 * Touch handler for the organisation field that clears its hint and shows its cursor. It then
 * restores the user name and password hints where those fields are still empty.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.obmetix.main.LoginActivity;

public final class OrganisationTouchListener implements View.OnTouchListener {

	public OrganisationTouchListener( final LoginActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch( final View view, final MotionEvent event ) {
		
		this.activity.organisationEditText.setHint( "" );
		this.activity.organisationEditText.setCursorVisible( true );
		
		if( this.activity.usernameEditText.getText().length() == 0 ) {
			this.activity.usernameEditText.setHint( "User Name" );
		}
		if( this.activity.passwordEditText.getText().length() == 0 ) {
			this.activity.passwordEditText.setHint( "Password" );
		}
		// Returning false lets the field handle the touch itself, for example to take focus.
		return false;
	}
	
	final LoginActivity activity;
	
}
