/*
 * Computes where an image drawn at its aspect ratio sits, centred, inside a view of a given size.
 */
package com.bogdwellers.android.transform;

import android.graphics.RectF;

public class ImageFit {
	
	private static final float[] matrixValues = new float[9];
	private static final float[] tempValues = new float[9];

	public static final RectF computeFitRect(float viewWidth, float viewHeight, float imageWidth, float imageHeight) {
    	// Despite the names, these are the view's and the image's width-to-height ratios.
    	float aspectWidth = viewWidth/viewHeight;
    	float aspectHeight = imageWidth/imageHeight;
    	float left, top, width, height;
		
		// View 200×100 with image 100×100: width = 1 × (200/2) = 100, left = 50, giving (50, 0,
		// 150, 100).
		if (aspectWidth > aspectHeight) {
			//screen wider - image shifted to left/right
			width = aspectHeight*(viewWidth/aspectWidth);
			left = (viewWidth - width)/2;
			height = viewHeight;
			top = 0;
		} else {
			//image wider - image shifted to top/bottom
			width = viewWidth;
			left = 0;
			// View 100×200 with image 100×100: height = 200/1 × 0.5 = 100 and top = 50.
			height = viewHeight/aspectHeight*aspectWidth;
			top = (viewHeight - height)/2;			
		}
		
		return new RectF(left, top, left + width, top + height);
	}

}
