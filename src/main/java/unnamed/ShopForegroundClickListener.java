/*
 * Switches the shop to the foreground category and starts a selection task for it.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopActivity;

  public final class ShopForegroundClickListener
    implements View.OnClickListener
  {
    public ShopForegroundClickListener(ShopActivity shopactivity)
    {
      activity = shopactivity;
    }
    
    @Override
    public final void onClick(View v)
    {
      // The category is set on the activity before the task starts, and the same string goes to
      // execute.
      activity.currentCategory = "Foreground";
      activity.currentCategoryId = "Foreground";
      (new ShopSelectionTask(activity)).execute("Foreground");
    }
    
    final ShopActivity activity;
  }
