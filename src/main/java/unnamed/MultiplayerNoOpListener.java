/*
 * Dialog button listener for the multiplayer game screen with an empty onClick, so a click runs no
 * code of its own; the stored activity is unused.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.MultiplayergameActivity;

  public final class MultiplayerNoOpListener
    implements DialogInterface.OnClickListener
  {
    public MultiplayerNoOpListener(MultiplayergameActivity multiplayergameactivity)
    {
      activity = multiplayergameactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
    }
    
    final MultiplayergameActivity activity;
  }
