/*
 * Switches the shop to the facial hair category and starts a selection task for it.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.ShopActivity;

  public final class ShopFacialHairClickListener
    implements View.OnClickListener
  {
    public ShopFacialHairClickListener(ShopActivity shopactivity)
    {
      activity = shopactivity;
    }
    
    @Override
    public final void onClick(View v)
    {
      // The category is set on the activity before the task starts, and the same string goes to
      // execute.
      activity.currentCategory = "Facial hair";
      activity.currentCategoryId = "Facial hair";
      (new ShopSelectionTask(activity)).execute("Facial hair");
    }
    
    final ShopActivity activity;
  }
