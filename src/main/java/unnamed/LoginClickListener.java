/*
 * Click handler that, for any view clicked, calls LoginActivity's static showLoginProgressDialog
 * with the stored login activity.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {

	public LoginClickListener( final LoginActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick( final View button ) {
		LoginActivity.showLoginProgressDialog( this.activity );
	}
	
	final LoginActivity activity;
	
}
