/*
 * Runs on the UI thread after the server accepted the login and the profile was stored: confirms
 * it, opens the dashboard and finishes the login screen so Back does not return to it.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.obmetix.main.DashBoardActivity;

  final class OnlineLoginSuccess
    implements Runnable
  {
    OnlineLoginSuccess(LoginTask logintask) { task = logintask; }
    
    @Override
    public final void run()
    {
      Toast.makeText(task.activity.getApplicationContext(), "Your account has been verified. You are online.", Toast.LENGTH_SHORT).show();
      
      Intent dashboard = new Intent(task.activity.getApplicationContext(), DashBoardActivity.class);
      task.activity.startActivity(dashboard);
      
      task.activity.finish();
    }
	final LoginTask task;
  }
