/*
 * Dialog button listener for the garage play screen that only cancels the dialog. The activity
 * reference it keeps is never used.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.GaragePlayActivity;

public final class GaragePlayCancelListener
  implements DialogInterface.OnClickListener
{
  final GaragePlayActivity activity;

  public GaragePlayCancelListener(GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
