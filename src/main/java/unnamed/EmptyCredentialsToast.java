package unnamed;

import android.widget.Toast;

  final class EmptyCredentialsToast
    implements Runnable
  {
    EmptyCredentialsToast(LoginTask logintask) { task = logintask; }
    
    @Override
    public final void run()
    {
      Toast.makeText(task.activity.getApplicationContext(), "Invalid Credentials", 0).show();
    }
	final LoginTask task; 
  }
