/*
 * Switches the shop to the background category and starts a selection task for it.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopActivity;

  public final class ShopBackgroundClickListener
    implements View.OnClickListener
  {
    public ShopBackgroundClickListener(ShopActivity shopactivity)
    {
      activity = shopactivity;
    }
    
    @Override
    public final void onClick(View v)
    {
      // The category is set on the activity before the task starts, and the same string goes to
      // execute.
      activity.currentCategory = "Background";
      activity.currentCategoryId = "Background";
      (new ShopSelectionTask(activity)).execute("Background");
    }
    
    final ShopActivity activity;
  }
