/*
 * Shows the activity's error message, then hands the same toast to a timer that shows it again so
 * it stays up longer.
 */
package unnamed;

import android.widget.Toast;

  final class ShowErrorToast
    implements Runnable
  {
	  
    ShowErrorToast(LoginTask logintask) { task = logintask; }
    
    @Override
    public final void run()
    {
      Toast toast = Toast.makeText(task.activity.getBaseContext(), task.activity.errorMessage, Toast.LENGTH_SHORT);
      toast.show();
      // The timer keeps re-showing this toast for about nine more seconds.
      new ToastRepeatTimer(this, toast).start();
    }
	final LoginTask task; 
  }
