/*
 * Closes the clicked dialog without further action, so the offline dashboard stays open as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.OfflineDashBoardActivity;

  public final class OfflineDismissListener
    implements DialogInterface.OnClickListener
  {
    public OfflineDismissListener(OfflineDashBoardActivity offlinedashboardactivity)
    {
      activity = offlinedashboardactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      // cancel dismisses the dialog and also triggers any cancel listener it has.
      dialog.cancel();
    }
    
    final OfflineDashBoardActivity activity;
  }
