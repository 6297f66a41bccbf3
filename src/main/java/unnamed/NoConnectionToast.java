/*
 * Shows a short no-connection notice, posted when offline and no stored user matches.
 */
package unnamed;

import android.widget.Toast;

  final class NoConnectionToast
    implements Runnable
  {
    NoConnectionToast(LoginTask logintask) { task = logintask; }
    
    @Override
    public final void run()
    {
      Toast.makeText(task.activity.getApplicationContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
    }
	final LoginTask task;

  }
