/*
 * Leaves the multiplayer screen for the dashboard when the dialog button is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.obmetix.main.DashBoardActivity;
import com.obmetix.main.MultiplayergameActivity;

  public final class MultiplayerBackToDashboardListener
    implements DialogInterface.OnClickListener
  {
    public MultiplayerBackToDashboardListener(MultiplayergameActivity multiplayergameactivity)
    {
      activity = multiplayergameactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      Intent i = new Intent(activity.getApplicationContext(), DashBoardActivity.class);
      activity.startActivity(i);
      // Finishing after starting takes the multiplayer screen off the back stack, so Back from the
      // dashboard does not return to it.
      activity.finish();
    }
    
    final MultiplayergameActivity activity;
  }
