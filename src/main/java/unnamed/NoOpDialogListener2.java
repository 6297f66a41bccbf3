package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.MultiplayergameActivity;

  public final class NoOpDialogListener2
    implements DialogInterface.OnClickListener
  {
    public NoOpDialogListener2(MultiplayergameActivity multiplayergameactivity)
    {
      activity = multiplayergameactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
    }
    
    final MultiplayergameActivity activity;
  }
