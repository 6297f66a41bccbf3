/*
 * Dialog button listener with an empty onClick: any closing of the dialog is left to the dialog
 * itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.GaragePlayActivity;

public final class GaragePlayNoOpListener
  implements DialogInterface.OnClickListener
{
  final GaragePlayActivity activity;

  public GaragePlayNoOpListener(GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
