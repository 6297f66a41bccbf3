/*
 * Closes the clicked dialog and leaves the result screen as it was, with no other effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.ResultActivity;

  public final class ResultCancelListener
    implements DialogInterface.OnClickListener
  {
    public ResultCancelListener(ResultActivity resultactivity)
    {
      activity = resultactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      // cancel also runs any cancel listener on the dialog.
      dialog.cancel();
    }
    
    final ResultActivity activity;
  }
