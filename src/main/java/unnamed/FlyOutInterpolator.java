/*
 * Shapes an animation so it starts fast and slows to a stop, since the curve rises steeply from 0
 * and flattens as it nears 1.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.obmetix.flyoutcontainer.FlyOutContainer;

  public final class FlyOutInterpolator
    implements Interpolator
  {
    public FlyOutInterpolator(FlyOutContainer flyoutcontainer)
    {
      container = flyoutcontainer;
    }
    
    // quintic ease-out
    @Override
    public final float getInterpolation(float input)
    {
      // Input 0.5 gives (-0.5)^5 + 1 = 0.96875, so about 97% of the motion is done at half the
      // time.
      return (float)Math.pow(input - 1.0F, 5D) + 1.0F;
    }
    
    final FlyOutContainer container;
  }
