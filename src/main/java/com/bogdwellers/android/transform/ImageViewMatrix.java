/*
 * Adds the view and image sizes to a matrix wrapper, taken from a bound image view. scaledWidth
 * and scaledHeight are the image's intrinsic size times the matrix scale.
 */
package com.bogdwellers.android.transform;

import android.graphics.Matrix;
import android.widget.ImageView;

public abstract class ImageViewMatrix extends MatrixBase {

	protected int viewWidth;
    protected int viewHeight;
    protected int imageWidth;
    protected int imageHeight;
    protected float scaledWidth;
    protected float scaledHeight;
    
    /**
     * The view must have a drawable, and its width and height are zero until it has been laid out.
     */
    public void bindView(ImageView view) {
    	viewWidth = view.getWidth();
    	viewHeight = view.getHeight();
    	imageWidth = view.getDrawable().getIntrinsicWidth();
    	imageHeight = view.getDrawable().getIntrinsicHeight();
    	setMatrix(view.getImageMatrix());
    	updateScaledSize();
    }
    
    protected void updateScaledSize() {
    	// With a scale of 0.5 and an 800-pixel-wide image, scaledWidth is 400.
    	this.scaledWidth = values[Matrix.MSCALE_X]*imageWidth;
    	this.scaledHeight = values[Matrix.MSCALE_Y]*imageHeight;
    }
}
