package unnamed;

import android.widget.Toast;

  final class ShowErrorToast
    implements Runnable
  {
	  
    ShowErrorToast(LoginTask logintask) { task = logintask; }
    
    @Override
    public final void run()
    {
      Toast toast = Toast.makeText(task.activity.getBaseContext(), task.activity.selectedUsername, 0);
      toast.show();
      final Toast repeatToast = toast;
      new ToastRepeatTimer(this, repeatToast).start();
    }
	final LoginTask task; 
  }
