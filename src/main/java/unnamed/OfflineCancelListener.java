/*
 * Closes the clicked dialog and does nothing else, leaving the offline dashboard as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.OfflineDashBoardActivity;

  public final class OfflineCancelListener
    implements DialogInterface.OnClickListener
  {
    public OfflineCancelListener(OfflineDashBoardActivity offlinedashboardactivity)
    {
      activity = offlinedashboardactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      // cancel also fires any cancel listener set on the dialog before dismissing it.
      dialog.cancel();
    }
    
    final OfflineDashBoardActivity activity;
  }
