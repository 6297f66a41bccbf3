/*
 * Closes the clicked dialog and leaves the shop as it was, nothing more.
 */
package unnamed;

import android.content.DialogInterface;

import com.obmetix.main.ShopActivity;

  public final class ShopCancelListener
    implements DialogInterface.OnClickListener
  {
    public ShopCancelListener(ShopActivity shopactivity)
    {
      activity = shopactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
      // cancel also fires any cancel listener on the dialog.
      dialog.cancel();
    }
    
    final ShopActivity activity;
  }
