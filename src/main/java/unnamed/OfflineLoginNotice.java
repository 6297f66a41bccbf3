/*
 * Runs on the UI thread after an offline login matched a stored user: notifies, opens the offline
 * dashboard and finishes the login screen.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.obmetix.main.OfflineDashBoardActivity;

  final class OfflineLoginNotice
    implements Runnable
  {
    OfflineLoginNotice(LoginTask logintask) { task = logintask; }
    
    @Override
    public final void run()
    {
      Toast.makeText(task.activity.getApplicationContext(), "No internet connection, login in Offline.", Toast.LENGTH_SHORT).show();
      Intent dashboard = new Intent(task.activity.getApplicationContext(), OfflineDashBoardActivity.class);
      task.activity.startActivity(dashboard);
      
      // Finishing keeps Back from returning to the login screen.
      task.activity.finish();
    }
    final LoginTask task;
  }
