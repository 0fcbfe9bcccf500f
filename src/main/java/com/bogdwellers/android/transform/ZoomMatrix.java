/*
 * Keeps an image view's matrix within zoom and pan limits. Scale is capped at maxScale and
 * enlarged when the image would be smaller than the view in both directions. Translation centres
 * an axis shorter than the view and otherwise keeps the image edges from moving inside it.
 */
package com.bogdwellers.android.transform;

import android.graphics.Matrix;
import android.widget.ImageView;

public class ZoomMatrix extends ImageViewMatrix {
	
    private float maxScale;
    
    public ZoomMatrix() {
    	this(null, 4.5f);
    }

	public ZoomMatrix(ImageView imageView, float maxScale) {
		super();
		
		// Without a view, sizes stay zero until bindView is called.
		if (imageView != null)
			bindView(imageView);
		this.maxScale = maxScale;
		scrollXEnabled = false;
		scrollYEnabled = false;
	}
	
    private float clampScale(float targetScale) {
    	float scale = Math.min(targetScale, maxScale);
		// Records the image size at the capped scale before the fit step.
		scaledWidth = imageWidth*scale;
		scaledHeight = imageHeight*scale;
		return fitScale(scale, viewWidth, viewHeight, scaledWidth, scaledHeight);
    }	
    
	@Override
	public void readValues() {
		super.readValues();
		updateScaledSize();
		values[Matrix.MTRANS_X] = limitX(values[Matrix.MTRANS_X]);
		values[Matrix.MTRANS_Y] = limitY(values[Matrix.MTRANS_Y]);
		matrix.setValues(values);
	}

	@Override
	public float limitScale(float scale) {
		return clampScale(scale);
	}

	@Override
	public float limitX(float x) {
		return clampTranslation(x, viewWidth, scaledWidth);
	}

	@Override
	public float limitY(float y) {
		return clampTranslation(y, viewHeight, scaledHeight);
	}
	
	public static final float fitScale(float scale,
			float viewWidth, float viewHeight,
    		float scaledWidth, float scaledHeight) {
    	float widthRatio = scaledWidth/viewWidth;
    	float heightRatio = scaledHeight/viewHeight;
		// View 1000×800 with image 500×200: ratios 0.5 and 0.25, so the scale doubles and the
		// image fills the width.
		if (widthRatio < 1 && heightRatio < 1) {
			if (widthRatio > heightRatio) {
		    	scale *= 1/widthRatio;
			} else {
		    	scale *= 1/heightRatio;
			}
		}
		return scale;
		
	}

	public static final float clampTranslation(float translation,
			float dimensionSize, float scaledSize) {
    	// View 1000 with image 600 centres at 200; view 1000 with image 1500 allows −500 to 0, so
    	// −700 becomes −500 and 30 becomes 0.
    	if (scaledSize < dimensionSize) {
    		//center
    		translation = dimensionSize/2 - scaledSize/2;
    	} else {
    		//limit pan
    		float overflow = scaledSize - dimensionSize;
    		if (translation > 0)
    			translation = 0;
    		else if (translation < -overflow)
    			translation = -overflow;
    	}
    	return translation;
		
	}

}
