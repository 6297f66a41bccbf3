/*
 * Forwards every touch on the view it is attached to straight to the container, which handles the
 * event.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.obmetix.flyoutcontainer.FlyOutContainer;

  public final class FlyOutTouchListener
    implements View.OnTouchListener
  {
    public FlyOutTouchListener(FlyOutContainer flyoutcontainer)
    {
      container = flyoutcontainer;
    }
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View view, MotionEvent motionevent)
    {
      // The container's boolean is returned as is, so the container alone decides whether the
      // platform treats the touch as consumed.
      return container.onContentTouch(view, motionevent);
    }
    
    final FlyOutContainer container;
  }
