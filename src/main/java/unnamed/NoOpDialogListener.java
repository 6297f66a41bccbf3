package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.GaragePlayActivity;

public final class NoOpDialogListener
  implements DialogInterface.OnClickListener
{
  final GaragePlayActivity activity;

  public NoOpDialogListener(GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
