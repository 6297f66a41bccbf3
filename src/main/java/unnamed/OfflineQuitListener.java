/*
 * Ends the whole process when the dialog button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.OfflineDashBoardActivity;

  public final class OfflineQuitListener
    implements DialogInterface.OnClickListener
  {
    public OfflineQuitListener(OfflineDashBoardActivity offlinedashboardactivity)
    {
      activity = offlinedashboardactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      // The process ends at once, so nothing here closes the database or sends scores first, as
      // the exit listeners do.
      System.exit(0);
    }
    
    final OfflineDashBoardActivity activity;
  }
