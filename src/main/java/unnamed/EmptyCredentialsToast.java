/*
 * Runnable that shows a short "Invalid Credentials" toast, using the application context of the
 * activity held by the given login task.
 */
package unnamed;

import android.widget.Toast;

  final class EmptyCredentialsToast
    implements Runnable
  {
    EmptyCredentialsToast(LoginTask logintask) { task = logintask; }
    
    @Override
    public final void run()
    {
      Toast.makeText(task.activity.getApplicationContext(), "Invalid Credentials", Toast.LENGTH_SHORT).show();
    }
	final LoginTask task; 
  }
