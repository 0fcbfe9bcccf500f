/*
 * Drives ImageMatrixTouchHandler with hand-built MotionEvents on a 100 by 100 ImageView whose
 * matrix starts translated by 5, 5, then reads the image matrix back. The handler wraps an
 * ImageViewMatrix with panEnabled turned off. A one-finger drag must therefore leave the
 * translation at 5, and a two-finger spread must still scale the image.
 */
package com.bogdwellers.android.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bogdwellers.android.transform.ImageViewMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageMatrixTouchHandlerTest {
	/** An event whose pointers, with ids 0, 1, ..., sit at the given x, y pairs. */
	private static MotionEvent event(int action, float... xy) {
		// Two floats per pointer; an odd trailing value is dropped by the integer division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event times, meta state, button state, device id, edge flags, source and flags
		// are all 0, with x and y precision 1.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * getValues fills the nine entries of the 3 by 3 matrix, which the Matrix.M* constants index.
	 */
	private static float value(ImageView view, int index) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[index];
	}

	@Test
	public void pinchZoomsAndDragPansOnlyAsTheirOwnSettingsAllow() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		view.layout(0, 0, 100, 100);
		Matrix start = new Matrix();
		start.setTranslate(5, 5);
		view.setImageMatrix(start);
		// The anonymous subclass sets panEnabled in an instance initializer, before the handler
		// receives it.
		ImageMatrixTouchHandler handler = new ImageMatrixTouchHandler(new ImageViewMatrix() {
			{
				panEnabled = false;
			}
		});

		// one finger drags to the right: no panning
		handler.onTouch(view, event(MotionEvent.ACTION_DOWN, 10, 10));
		handler.onTouch(view, event(MotionEvent.ACTION_MOVE, 50, 10));
		assertEquals(5, value(view, Matrix.MTRANS_X), 0.01);

		// a second finger joins and both spread twice as far apart: zoomed twice
		handler.onTouch(view, event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 10, 70, 10));
		handler.onTouch(view, event(MotionEvent.ACTION_MOVE, 40, 10, 80, 10));
		// Worked: the pointers start 20 apart (50 and 70) and move to 40 apart (40 and 80), a
		// ratio of 2, so MSCALE_X must be 2 within 0.01.
		assertEquals(2, value(view, Matrix.MSCALE_X), 0.01);
	}
}
