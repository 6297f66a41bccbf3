/*
 * Shows a short notice that the login details were rejected; the login task posts it to the UI
 * thread.
 */
package unnamed;

import android.widget.Toast;

  final class InvalidCredentialsToast
    implements Runnable
  {
    InvalidCredentialsToast(LoginTask logintask) { task = logintask; }
    
    @Override
    public final void run()
    {
      Toast.makeText(task.activity.getApplicationContext(), "Invalid Credentials", Toast.LENGTH_SHORT).show();
    }
	final LoginTask task;
  }
