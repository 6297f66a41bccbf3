/*
 * Closes the clicked dialog and leaves the studio result screen unchanged; nothing else happens.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.ResultStudioActivity;

  public final class ResultStudioCancelListener
    implements DialogInterface.OnClickListener
  {
    public ResultStudioCancelListener(ResultStudioActivity resultstudioactivity)
    {
      activity = resultstudioactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      // cancel also fires any cancel listener set on the dialog.
      dialog.cancel();
    }
    
    final ResultStudioActivity activity;
  }
