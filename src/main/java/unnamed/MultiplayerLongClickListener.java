/*
 * Swallows every long press on the view it is attached to, doing nothing with it.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.MultiplayergameActivity;

  public final class MultiplayerLongClickListener
    implements View.OnLongClickListener
  {
    public MultiplayerLongClickListener(MultiplayergameActivity multiplayergameactivity)
    {
      activity = multiplayergameactivity;
    }
    
    @Override
    public final boolean onLongClick(View view)
    {
      // Returning true marks the long press as handled, so no further long-click handling follows.
      return true;
    }
    
    final MultiplayergameActivity activity;
  }
