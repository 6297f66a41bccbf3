/*
 * Dialog click listener that leaves the play screen: it clears the activity's continueGame flag,
 * starts StudioActivity and finishes the current activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.obmetix.main.StudioActivity;
import com.obmetix.main.StudioPlayActivity;

public final class ExitToStudioListener implements DialogInterface.OnClickListener
{
  final StudioPlayActivity activity;
  
  public ExitToStudioListener(StudioPlayActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.continueGame = false;
    Intent intent = new Intent(this.activity.getApplicationContext(), StudioActivity.class);
    this.activity.startActivity(intent);
    // finish() takes the play screen off the back stack, so going back from StudioActivity does
    // not return to it.
    this.activity.finish();
  }
}
