/*
 * Shows a short toast on the application context. Its fixed text reports an exception while
 * offline and that data is being saved to SQLite.
 */
package unnamed;

import android.widget.Toast;

import com.obmetix.main.GaragePlayActivity;

public final class OfflineToastRunnable
  implements Runnable
{
  final GaragePlayActivity activity;

  public OfflineToastRunnable(GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    Toast.makeText(this.activity.getApplicationContext(), "Exception arised and Device in offline i am saving data in sqlite", Toast.LENGTH_SHORT).show();
  }
}
