/*
 * Runnable that advances the container's scroller one step and passes the boolean returned by
 * computeScrollOffset, along with the container, to updateScrollPosition.
 */
package unnamed;

import com.obmetix.flyoutcontainer.FlyOutContainer;

public final class FlyOutScrollRunnable implements Runnable 
{
    final FlyOutContainer container;

    public FlyOutScrollRunnable(final FlyOutContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        boolean stillMoving = FlyOutContainer.getScroller(this.container).computeScrollOffset();
        FlyOutContainer.updateScrollPosition(this.container, stillMoving);
    }
}
