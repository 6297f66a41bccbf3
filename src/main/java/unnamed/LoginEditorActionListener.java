/*
 * Keyboard action handler for the login fields that starts the login progress dialog when Enter is
 * pressed or the input method reports Done.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.obmetix.main.LoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {

	public LoginEditorActionListener( final LoginActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction( final TextView tv, final int actionId,
			final KeyEvent event ) {
		
		if( ( ( event != null ) && ( event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) )
				|| ( actionId == EditorInfo.IME_ACTION_DONE ) ) {
			
			LoginActivity.showLoginProgressDialog( this.activity );
		}
		// Returning false leaves the event unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
	
	final LoginActivity activity;
	
}
