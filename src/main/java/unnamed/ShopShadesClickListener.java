/*
 * Switches the shop to the shades category and starts a selection task for it.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopActivity;

  public final class ShopShadesClickListener
    implements View.OnClickListener
  {
    public ShopShadesClickListener(ShopActivity shopactivity)
    {
      activity = shopactivity;
    }
    
    @Override
    public final void onClick(View v)
    {
      // The category is set on the activity before the task starts, and the same string goes to
      // execute.
      activity.currentCategory = "Shades";
      activity.currentCategoryId = "Shades";
      (new ShopSelectionTask(activity)).execute("Shades");
    }
    
    final ShopActivity activity;
  }
