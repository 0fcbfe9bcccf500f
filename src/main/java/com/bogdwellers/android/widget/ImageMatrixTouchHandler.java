/*
 * Turns touches on an ImageView into changes to its image matrix. One finger pans, and two fingers
 * rotate and scale about their midpoint. The base class tracks pointer ids and their touch-down
 * positions. On each down or up event the current matrix is saved as a baseline, and each move
 * rebuilds the matrix from that baseline plus the motion since then, so changes do not compound
 * from frame to frame. The ImageViewMatrix listener decides which transforms are enabled and maps
 * the raw scale.
 */
package com.bogdwellers.android.widget;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bogdwellers.android.transform.ImageViewMatrix;
import com.bogdwellers.android.transform.ZoomMatrix;

public class ImageMatrixTouchHandler extends MultiTouchHandler {

	/**
	 * Matrix as it was at the last down or up event; every move restarts from it.
	 */
	private Matrix savedMatrix = new Matrix();
	/**
	 * Set by clearPointers, so the next move re-baselines before it transforms.
	 */
	private boolean resetPending;
	private int pointerMode = 0;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger distance at the baseline; a move at 150 px from a 100 px start gives a raw scale of
	 * 1.5.
	 */
	private float startSpacing = 1F;
	private float startRotation = 0F;
	private boolean panning = false;
	private ImageViewMatrix transformListener;

	public ImageMatrixTouchHandler() {
		this(new ZoomMatrix());
	}

	public ImageMatrixTouchHandler(ImageViewMatrix transformListener) {
		super();
		this.transformListener = transformListener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouch(v, event);

		ImageView view;
		try {
			view = (ImageView) v;
		} catch (ClassCastException e) {
			throw new IllegalStateException(
					"The view that this ImageMatrixTouchHandler is registered to is NOT an instance of ImageView!",
					e);
		}

		Matrix mainMatrix = view.getImageMatrix();
		// The image matrix only takes effect under the MATRIX scale type, so that type is forced
		// on every event.
		view.setScaleType(ImageView.ScaleType.MATRIX);
		transformListener.bindView(view);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		// first finger touch
		case MotionEvent.ACTION_DOWN:

		// another finger touch
		case MotionEvent.ACTION_POINTER_DOWN:

		// last finger lift
		case MotionEvent.ACTION_UP:

		// another finger lift
		case MotionEvent.ACTION_POINTER_UP:
			// Every change in finger count re-baselines from the current matrix and positions, so
			// going from two fingers to one starts a fresh pan.
			onPointerDown(event, mainMatrix);
			break;

		// one finger or multi-finger move
		case MotionEvent.ACTION_MOVE:
			if (resetPending) {
				onPointerDown(event, mainMatrix);
				resetPending = false;
			}
			// Starting from the baseline each time makes the transforms below totals since the
			// last down or up event, not increments.
			mainMatrix.set(savedMatrix);
			// one finger event
			if (pointerMode == 1) {
				if (transformListener.isPanEnabled()) {
					// finger moved (panning)
					PointF start = getPointerPoint(0);
					int currentPointer = event
							.findPointerIndex(getPointerId(0));
					float dx = event.getX(currentPointer);
					float dy = event.getY(currentPointer);

					mainMatrix.postTranslate(dx - start.x, dy - start.y);
				}
			}

			// multi finger event
			else if (pointerMode == 2) {

				// get pointers
				getMidpoint(midPoint, event, getPointerId(0), getPointerId(1));

				// apply rotation
				if (transformListener.isScrollXEnabled()) {
					float currentRotation = getRotation(event,
							getPointerId(0), getPointerId(1), isAbove(
									getPointerPoint(0), getPointerPoint(1)));
					// Rotation is the change in angle since the baseline, applied about the
					// current midpoint.
					float finalRotation = startRotation - currentRotation;
					mainMatrix.postRotate(finalRotation, midPoint.x, midPoint.y);
				}

				// apply proper scaling
				if (transformListener.isZoomEnabled()) {
					float currentDistance = getDistance(event,
							getPointerId(0), getPointerId(1));
					float scale = currentDistance / startSpacing;
					scale = transformListener.toDisplayScale(scale);
					mainMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}

				// apply panning automatically
				if (panning && transformListener.isPanEnabled()) {
					mainMatrix.postTranslate(midPoint.x - startPoint.x,
							midPoint.y - startPoint.y);
				}

			}

			// notify the listener
			transformListener.readValues();

		} // switch

		view.invalidate();

		// Returning true consumes the event, so the view keeps receiving the rest of the gesture.
		return true;

	}

	private void onPointerDown(MotionEvent event, Matrix mainMatrix) {
		updatePointers(event);
		savedMatrix.set(mainMatrix);
		int numPointers = getPointerCount();
		if (numPointers == 1) {
			// a single pointer
			pointerMode = 1;
		} else if (numPointers > 1) {
			// two or more pointers
			pointerMode = 2;
			startSpacing = getDistance(event, getPointerId(0),
					getPointerId(1));
			// only if the pointers are far enough apart
			if (startSpacing > 10F) {
				getMidpoint(startPoint, event, getPointerId(0),
						getPointerId(1));
				startRotation = getRotation(event, getPointerId(0),
						getPointerId(1), isAbove(getPointerPoint(0),
								getPointerPoint(1)));
			}
		}

	}

	/**
	 * Defers the reset to the next move, where onPointerDown runs with that move's positions.
	 */
	public void clearPointers() {
		resetPending = true;
	}

}
