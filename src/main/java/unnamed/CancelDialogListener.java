package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.GaragePlayActivity;

public final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final GaragePlayActivity activity;

  public CancelDialogListener(GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
