/*
 * Keeps track of the fingers on a view: an ordered list of pointer ids in touch-down order, and a
 * map from each id to the position where it was last recorded. Down events add entries, up events
 * remove them, and cancel clears both. Positions are not refreshed on move unless a subclass calls
 * updatePointers. Static helpers compute the distance, midpoint and angle between two pointers of
 * an event, looked up by id.
 */
package com.bogdwellers.android.widget;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiTouchHandler implements View.OnTouchListener {

	/**
	 * Ids in the order the fingers went down; index 0 is the earliest finger still down.
	 */
	private List pointerIds;
	private SparseArray pointerPoints;

	public MultiTouchHandler() {
		pointerIds = new ArrayList(40);
		pointerPoints = new SparseArray();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getActionMasked();
		Integer pointerId;
		PointF point;
		int index = event.getActionIndex();

		switch (action) {
		case MotionEvent.ACTION_DOWN:

		case MotionEvent.ACTION_POINTER_DOWN:

			pointerId = event.getPointerId(index);
			point = new PointF(event.getX(index), event.getY(index));

			pointerPoints.put(pointerId, point);
			pointerIds.add(pointerId);
			break;

		case MotionEvent.ACTION_UP:

		case MotionEvent.ACTION_POINTER_UP:

			pointerId = event.getPointerId(index);
			// pointerId is an Integer, so remove deletes that value rather than the element at
			// that index.
			pointerIds.remove(pointerId);
			pointerPoints.remove(pointerId);
			break;

		case MotionEvent.ACTION_CANCEL:
			clearPointers();
			pointerPoints.clear();
			break;

		default:

		}

		// Returning false leaves the event unconsumed; ImageMatrixTouchHandler returns true
		// instead.
		return false;

	}

	// --- public methods ------------------------------------------

	private void clearPointers() {
		pointerIds.clear();
	}

	public int getPointerCount() {
		return pointerIds.size();
	}

	public boolean hasPointers() {
		return !pointerIds.isEmpty();
	}

	/**
	 * The index is a position in touch-down order, not an index into a MotionEvent.
	 */
	public int getPointerId(int index) {
		return ((Integer) pointerIds.get(index)).intValue();
	}

	/**
	 * Returns the stored position, which can be older than the current event.
	 */
	public PointF getPointerPoint(int index) {
		int pointerId = getPointerId(index);
		return (PointF) pointerPoints.get(pointerId);
	}

	/**
	 * Overwrites the stored positions for every pointer in the event; it adds no ids to the list.
	 */
	public void updatePointers(MotionEvent event) {
		PointF point;
		int totalPointers = event.getPointerCount();
		Integer pointerId;
		for (int i = 0; i < totalPointers; i++) {
			pointerId = event.getPointerId(i);
			point = new PointF(event.getX(i), event.getY(i));
			pointerPoints.put(pointerId, point);
		}
	}

	public static final void getPointerPosition(Point p, MotionEvent event,
			int pointerId) {
		// findPointerIndex maps an id to its index in this particular event, and that index can
		// differ between events.
		int pointerIndex = event.findPointerIndex(pointerId);
		p.x = Math.round(event.getX(pointerIndex));
		p.y = Math.round(event.getY(pointerIndex));
	}

	public static final float getDistance(MotionEvent event, int pointerId1,
			int pointerId2) {
		int pointerIndex1 = event.findPointerIndex(pointerId1);
		int pointerIndex2 = event.findPointerIndex(pointerId2);
		float x = event.getX(pointerIndex1) - event.getX(pointerIndex2);
		float y = event.getY(pointerIndex1) - event.getY(pointerIndex2);
		// Euclidean distance; pointers at (0,0) and (3,4) give 5.
		return (float) Math.sqrt(x * x + y * y);
	}

	public static final void getMidpoint(Point result, MotionEvent event,
			int pointerId1, int pointerId2) {
		int pointerIndex1 = event.findPointerIndex(pointerId1);
		int pointerIndex2 = event.findPointerIndex(pointerId2);
		float x = event.getX(pointerIndex1) + event.getX(pointerIndex2);
		float y = event.getY(pointerIndex1) + event.getY(pointerIndex2);
		// This variant rounds the midpoint to whole pixels.
		result.set(Math.round(x / 2), Math.round(y / 2));
	}

	public static final void getMidpoint(PointF result, MotionEvent event,
			int pointerId1, int pointerId2) {
		int pointerIndex1 = event.findPointerIndex(pointerId1);
		int pointerIndex2 = event.findPointerIndex(pointerId2);
		float x = event.getX(pointerIndex1) + event.getX(pointerIndex2);
		float y = event.getY(pointerIndex1) + event.getY(pointerIndex2);
		result.set(x / 2, y / 2);
	}

	public static final float getRotation(MotionEvent event, int pointerId1,
			int pointerId2, boolean invert) {
		int pointerIndex1 = event.findPointerIndex(pointerId1);
		int pointerIndex2 = event.findPointerIndex(pointerId2);

		float dx = event.getX(pointerIndex1) - event.getX(pointerIndex2);
		float dy = event.getY(pointerIndex1) - event.getY(pointerIndex2);
		// The atan of dx/dy lies between -90 and 90 degrees. A dy of 0 gives an infinite quotient
		// and ±90, and dx and dy both 0 give NaN.
		double angle = Math.atan(dx / dy);

		// deal with the ranges
		if ((dy < 0 && invert) || (dy > 0 && !invert)) {
			angle += Math.PI;
		}

		// convert to degrees
		angle = Math.toDegrees(angle);
		return (float) angle;
	}

	/**
	 * Screen y grows downward, so a smaller y is higher on screen.
	 */
	public static final boolean isAbove(PointF point1, PointF point2) {
		return point1.y < point2.y;
	}

}
