/*
 * Dialog button handler that clears the game activity's running flag, opens the garage menu screen
 * and finishes the game activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.obmetix.main.GarageActivity;
import com.obmetix.main.GaragePlayActivity;

public final class BackToMenuListener
  implements DialogInterface.OnClickListener
{
  final GaragePlayActivity activity;

  public BackToMenuListener(GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.isRunning = false;
    Intent intent = new Intent(this.activity.getApplicationContext(), GarageActivity.class);
    this.activity.startActivity(intent);
    // Finishing after starting the menu takes the game screen off the back stack, so Back does not
    // return to it.
    this.activity.finish();
  }
}
