/*
 * Dialog button listener for the multiplayer game screen whose click only cancels the dialog. The
 * activity reference it is given is stored but never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.MultiplayergameActivity;

  public final class MultiplayerCancelListener
    implements DialogInterface.OnClickListener
  {
    public MultiplayerCancelListener(MultiplayergameActivity multiplayergameactivity)
    {
      activity = multiplayergameactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      dialog.cancel();
    }
    
    final MultiplayergameActivity activity;
  }
