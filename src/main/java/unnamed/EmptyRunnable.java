/*
 * A Runnable whose run does nothing; the activity reference it stores is never read here.
 */
package unnamed;

import com.obmetix.main.GaragePlayActivity;

public final class EmptyRunnable
  implements Runnable
{
  final GaragePlayActivity activity;

  public EmptyRunnable(GaragePlayActivity activity)
  {
	this.activity = activity;
  }

  public final void run()
  {
  }
}
