/*
 * Shows the login activity's error message as a short notice; the message is read when run
 * executes, so the latest one set before posting is shown.
 */
package unnamed;

import android.widget.Toast;

  final class LoginErrorToast
    implements Runnable
  {
    LoginErrorToast(LoginTask logintask) { task = logintask; }
    
    @Override
    public final void run()
    {
      Toast.makeText(task.activity.getApplicationContext(), task.activity.errorMessage, Toast.LENGTH_SHORT).show();
    }
	final LoginTask task;
  }
