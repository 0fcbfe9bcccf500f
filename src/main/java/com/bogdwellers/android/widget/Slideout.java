/*
 * Base for content that slides along one axis, in either direction. It derives a touch slop from
 * screen density and tests whether a move from an origin counts as a swipe along that axis. It
 * also lazily builds absolute layout params, offset so that only an edge strip stays within
 * bounds. Subclasses show, hide and attach their own content.
 */
package com.bogdwellers.android.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;

public abstract class Slideout {

	float flingSpeed;
	float dampingFactor;
	float ratio;
	int touchSlop;
	boolean reverse;
	boolean vertical;
	AbsoluteLayout.LayoutParams layoutParams;
	private int edgeOffset;
	private float angleThreshold;

	public Slideout(Context context, boolean reverse, boolean vertical) {

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// setup params
		this.reverse = reverse;
		this.vertical = vertical;
		edgeOffset = 120; // px
		angleThreshold = 45f; // degrees
		flingSpeed = 3f;
		dampingFactor = 0.6F;
		ratio = 1.337F;
		// A tenth of an inch in pixels; an xdpi of 320 gives 32 px.
		touchSlop = (int) (0.1f * dm.xdpi);

	}

	public void setEdgeOffset(int edgeOffset) {
		this.edgeOffset = edgeOffset;
	}

	boolean isSwipeGesture(MotionEvent event, PointF originPoint) {

		float dx = event.getX() - originPoint.x;
		float dy = event.getY() - originPoint.y;
		float axis = vertical ? dy : dx;
		// Reverse flips the sign, so a reverse swipe must move past -touchSlop.
		float slop = reverse ? -touchSlop : touchSlop;

		boolean isSwipeDetected;
		if ((axis > 0 && slop > 0 && axis > slop)
				|| (axis < 0 && slop < 0 && axis < slop)) {
			// moving in the right direction
			double angle = Math.atan(dx / dy);
			angle = Math.toDegrees(angle);
			if (vertical) {
				isSwipeDetected = (angle >= 0.0 && angle < angleThreshold)
						|| (angle <= 0 && angle > -angleThreshold);
			} else {
				isSwipeDetected = (angle >= angleThreshold && angle <= 90)
						|| (angle <= -angleThreshold && angle >= -90);
			}
		} else {
			// not beyond the slop in the expected direction
			isSwipeDetected = false;
		}

		return isSwipeDetected;

	}

	protected void ensureLayoutParams(int width, int height) {

		// Built only once, so later size or edgeOffset changes leave it as it is. A width of 1080
		// with an offset of 120 gives x of 960, or -960 when reversed.
		if (layoutParams == null) {
			int x = 0;
			int y = 0;
			if (vertical) {
				y = height - edgeOffset;
				if (reverse) {
					y = -y;
				}
			} else {
				x = width - edgeOffset;
				if (reverse) {
					x = -x;
				}
			}
			layoutParams = new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.MATCH_PARENT,
					AbsoluteLayout.LayoutParams.MATCH_PARENT, x, y);
		}

	}

	protected abstract void detachFragment();
	
	protected abstract void attachFragment();
	
	protected abstract void attachTo(SlideoutSwitcher switcher);

}
