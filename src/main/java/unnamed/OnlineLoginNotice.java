/*
 * Runs on the UI thread when the server did not report success but the details match a stored
 * user: notifies, opens the dashboard and finishes the login screen.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.obmetix.main.DashBoardActivity;

  final class OnlineLoginNotice
    implements Runnable
  {
	  OnlineLoginNotice(LoginTask logintask){task = logintask;}
	    
    @Override
    public final void run()
    {
      Toast.makeText(task.activity.getApplicationContext(), "Login in Online.", Toast.LENGTH_SHORT).show();
      Intent dashboard = new Intent(task.activity.getApplicationContext(), DashBoardActivity.class);
      task.activity.startActivity(dashboard);
      
      task.activity.finish();
    }
	final LoginTask task;
  }
