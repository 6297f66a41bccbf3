package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.MultiplayergameActivity;

  public final class CancelDialogListener2
    implements DialogInterface.OnClickListener
  {
    public CancelDialogListener2(MultiplayergameActivity multiplayergameactivity)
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
