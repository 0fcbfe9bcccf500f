/*
 * Measures a CropGravityImageView in the MATRIX scale type before it has any drawable, with an
 * exact 100-pixel spec for both sides, and expects a measured width of 100.
 */
package com.bogdwellers.android.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropGravityImageViewTest {
	@Test
	public void measuresInCropModeBeforeItHasAnImage() {
		CropGravityImageView view = new CropGravityImageView(RuntimeEnvironment.getApplication(), null);
		view.setScaleType(ImageView.ScaleType.MATRIX);
		int exactly100 = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
		view.measure(exactly100, exactly100);
		assertEquals(100, view.getMeasuredWidth());
	}
}
