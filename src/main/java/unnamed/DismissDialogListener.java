/*
 * Dialog click listener that holds the play activity, but its onClick body is empty, so a click
 * runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.StudioPlayActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
  final StudioPlayActivity activity;
  
  public DismissDialogListener(StudioPlayActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
