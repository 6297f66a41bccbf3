/*
 * Implements a sliding side menu: the first child is the menu and the second is the content, which
 * slides right to reveal the menu behind it. toggleMenu and touch releases on the content start a
 * 500 ms Scroller animation and post scrollRunnable every 16 ms, and each tick calls
 * updateScrollPosition to move the content to the scroller's current x. The state field drives the
 * cycle HIDDEN → SHOWING → SHOWN → HIDING → HIDDEN. Taps and drags are refused while an animation
 * runs. contentOffset is the content's current shift in pixels and is shared by touch handling,
 * animation and layout.
 */
package com.obmetix.flyoutcontainer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import unnamed.FlyOutInterpolator;
import unnamed.FlyOutScrollRunnable;
import unnamed.FlyOutTouchListener;
import unnamed.VisibilityState;

public class FlyOutContainer extends LinearLayout {
	private static int halfWidth = 250;// Just for initial value.
	private View menuView;
	private View contentView;
	private Scroller scroller = new Scroller(getContext(),
			new FlyOutInterpolator(this));
	private Handler handler = new Handler();
	/**
	 * Pixels the content view is shifted right of its laid-out position; 0 means the menu is fully
	 * covered.
	 */
	private int contentOffset;
	/**
	 * Width from the last measure spec, used as the upper bound for dragging.
	 */
	int measuredWidth;

	/**
	 * Raw x of the previous touch event, so each move applies only the increment since the last
	 * one.
	 */
	int touchDownX = 0;
	boolean dragging = false;
	/**
	 * Delta of the latest move event; its sign picks which side a release animates to.
	 */
	int lastDelta = 0;
	private Runnable scrollRunnable = new FlyOutScrollRunnable(this);

	private VisibilityState state = VisibilityState.HIDDEN;

	public FlyOutContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlyOutContainer(Context context) {
		super(context);
	}

	public void toggleMenu() {

		// A second toggle mid-animation is ignored, so two animations never fight over
		// contentOffset.
		if (state == VisibilityState.HIDING || state == VisibilityState.SHOWING) {
			return;
		}

		switch (state) {

		case HIDDEN:
			state = VisibilityState.SHOWING;
			menuView.setVisibility(VISIBLE);
			// Opens by the menu's width, which onLayout sets to half the container width, e.g. 250
			// px on a 500 px screen.
			scroller.startScroll(0, 0, (menuView.getLayoutParams()).width, 0,
					500);
			break;
		case SHOWN:
			state = VisibilityState.HIDING;
			scroller.startScroll(contentOffset, 0, -contentOffset, 0, 500);
			break;
		}
		// Starts the frame loop: the runnable ticks roughly every 16 ms until the scroller reports
		// it is finished.
		handler.postDelayed(scrollRunnable, 16);
		invalidate();
	}

	public static Scroller getScroller(FlyOutContainer flyout) {
		return flyout.scroller;
	}

	public static void updateScrollPosition(FlyOutContainer flyOutContainer,
			boolean continueScrolling) {
		// Moves the content by the gap between the scroller's position and the current offset. For
		// example, offset 100 and currX 140 shift it 40 px right, then record 140.
		int currentX = flyOutContainer.scroller.getCurrX();
		flyOutContainer.contentView
				.offsetLeftAndRight((currentX - flyOutContainer.contentOffset));
		flyOutContainer.contentOffset = currentX;
		flyOutContainer.invalidate();

		if (continueScrolling) {
			flyOutContainer.handler.postDelayed(
					flyOutContainer.scrollRunnable, 16);
		} else {
			// On the final tick the transitional state is settled; hiding also sets the menu to
			// GONE so it stops drawing behind the content.
			switch (flyOutContainer.state) {
			case SHOWING:
				flyOutContainer.state = VisibilityState.SHOWN;
				break;

			case HIDING:
				flyOutContainer.state = VisibilityState.HIDDEN;
				flyOutContainer.menuView.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Requires at least two children in this order: menu first, content second.
		menuView = getChildAt(0);
		contentView = getChildAt(1);
		contentView.setOnTouchListener(new FlyOutTouchListener(this));
		// Starts hidden to match the initial HIDDEN state.
		menuView.setVisibility(View.GONE);
	}

	public boolean onContentTouch(View view, MotionEvent me) {
		if (state == VisibilityState.HIDING || state == VisibilityState.SHOWING) {
			return false;
		}
		// Raw screen x is used so the content's own movement does not skew the finger position.
		int currentTouchX = (int) me.getRawX(), delta;
		boolean consumed = true;

		switch (me.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchDownX = currentTouchX;
			consumed = true;
			break;
		case MotionEvent.ACTION_UP:
			// A drag that stopped before the finger lifted settles on the nearer side
			if (dragging && lastDelta == 0) {
				// Example: menu width 250 and offset 130 gives 260 ≥ 250, so it opens; offset 120
				// gives 240 and it closes.
				lastDelta = contentOffset * 2 >= (menuView.getLayoutParams()).width ? 1 : -1;
			}
			if (lastDelta > 0) {
				state = VisibilityState.SHOWING;
				scroller.startScroll(contentOffset, 0, (menuView
						.getLayoutParams()).width - contentOffset, 0, 500);
			} else if (lastDelta < 0) {
				state = VisibilityState.HIDING;
				scroller.startScroll(contentOffset, 0, -contentOffset, 0, 500);
			}
			// Posted even when no scroll was started, such as for a plain tap. The scroller is
			// then already finished and the tick ends at once.
			handler.postDelayed(scrollRunnable, 16);
			invalidate();
			dragging = false;
			touchDownX = 0;
			lastDelta = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging == false) {
				dragging = true;
				menuView.setVisibility(View.VISIBLE);
			}
			delta = currentTouchX - touchDownX;
			// Clamps the offset to between 0 and measuredWidth minus half the width. With a 500 px
			// width the limit is 250, so offset 230 with delta 40 is cut to 20.
			if (contentOffset + delta <= 0) {
				delta = -contentOffset;
			} else if (contentOffset + delta > measuredWidth - getWidth() / 2) {
				delta = measuredWidth - getWidth() / 2 - contentOffset;
			}
			contentView.offsetLeftAndRight(delta);
			contentOffset += delta;
			invalidate();
			touchDownX = currentTouchX;
			lastDelta = delta;
			break;

		default:
			consumed = false;
			break;
		}
		return consumed;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Sizes are set only when the bounds change: the content takes the full width and height,
		// and the menu takes half the width.
		if (changed) {
			LayoutParams contentParams = (LinearLayout.LayoutParams) contentView
					.getLayoutParams();
			contentParams.height = getHeight();
			contentParams.width = getWidth();
			LayoutParams menuParams = (LinearLayout.LayoutParams) menuView
					.getLayoutParams();
			menuParams.height = getHeight();
			menuParams.width = getWidth() / 2;
		}

		menuView.layout(left, top, right - getWidth() / 2, bottom);
		// Adding contentOffset keeps a dragged or opened position across later layout passes.
		contentView.layout(left + contentOffset, top, right + contentOffset,
				bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// getWidth reflects the last layout, so it is 0 before the first layout pass.
		halfWidth = getWidth() / 2;
	}
}
