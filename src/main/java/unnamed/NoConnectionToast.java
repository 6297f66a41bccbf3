package unnamed;

import android.widget.Toast;

  final class NoConnectionToast
    implements Runnable
  {
    NoConnectionToast(LoginTask logintask) { task = logintask; }
    
    @Override
    public final void run()
    {
      Toast.makeText(task.activity.getApplicationContext(), "No internet connection.", 0).show();
    }
	final LoginTask task;

  }
