/*
 * Switches the shop to the accessories category and starts a selection task for it.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopActivity;

  public final class ShopAccessoriesClickListener
    implements View.OnClickListener
  {
    public ShopAccessoriesClickListener(ShopActivity shopactivity)
    {
      activity = shopactivity;
    }
    
    @Override
    public final void onClick(View v)
    {
      // The category is set on the activity before the task starts, and the same string is passed
      // to execute.
      activity.currentCategory = "Accessories";
      activity.currentCategoryId = "Accessories";
      (new ShopSelectionTask(activity)).execute("Accessories");
    }
    
    final ShopActivity activity;
  }
