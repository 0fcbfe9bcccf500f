package com.renvorix.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.youtube.player.YouTubePlayerView;

/**
 * An extended ViewPager that overrides the scrollable method. Useful for a ViewPager containing
 * ImageViews. If the ImageView is zoomed, the ViewPager cannot scroll and the pan/zoom consumes the
 * touch move event; otherwise the ViewPager consumes.
 */
public class ImageViewPager extends ViewPager {
    
    // array for copying matrix values
    private static final float[] matrixValues = new float[9];

    public ImageViewPager(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    /**
     * Overrides, and for an ImageView with a drawable returns true only if the image is zoomed
     * beyond its fit scale and has not been panned past its left or right edge, so the parent
     * ViewPager leaves the touch to the image panning.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Only ImageViews with a drawable get the zoom test; other views fall through to the
        // default check.
        if (v instanceof ImageView) {
            ImageView image = ((ImageView) v);
            Drawable drawable = image.getDrawable();
            if (drawable != null) {
                float containerW = image.getWidth();
                float containerH = image.getHeight();
                float drawableW = drawable.getIntrinsicWidth();
                float drawableH = drawable.getIntrinsicHeight();

                // The array is static and shared by every pager, so this must stay on the UI
                // thread.
                image.getImageMatrix().getValues(matrixValues);
                // x1 is the left edge of the image after the pending scroll of dx.
                float x1 = matrixValues[Matrix.MTRANS_X] + dx;
                float actualW = drawableW * matrixValues[Matrix.MSCALE_X];
                float actualScale = matrixValues[Matrix.MSCALE_X];
                float computedScale = computeFitScale(containerW, containerH, drawableW, drawableH);
                // A ratio of 1 means the image is at fit size. Example: a fit scale of 0.5 and a
                // matrix scale of 0.75 give 1.5, which is above the 1.2 threshold, so the image
                // counts as zoomed.
                float correctedScale = actualScale / computedScale;

                // the image scrolls itself while zoomed and still inside its horizontal bounds
                return correctedScale > 1.2f && !canPanPastEdge(x1, containerW, actualW);
            }
        } else if (v instanceof YouTubePlayerView) {
            return false;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * Returns the scale at which the drawable fits inside the container view.
     * @param containerW The container width
     * @param containerH the container height.
     * @param drawableW The current drawable width.
     * @param drawableH The current drawable height.
     * @return The fit scale.
     */
    public static final float computeFitScale(float containerW, float containerH, float drawableW,
            float drawableH) {
        float containerR = containerW / containerH;
        float drawableR = drawableW / drawableH;
        // The tighter dimension sets the scale. Example: a 400x800 container and an 800x800
        // drawable give ratios 0.5 and 1, so the scale is 400/800 = 0.5.
        return containerR <= drawableR ? containerW / drawableW : containerH / drawableH;
    }

    /**
     * Checks whether an image at least as wide as the container has moved past its left or right
     * edge.
     * @param x1 The current horizontal offset.
     * @param containerW The current container width.
     * @param actualW The current total width of the image after scaling.
     * @return True if the image is past an edge, false otherwise.
     */
    public static final boolean canPanPastEdge(float x1, float containerW, float actualW) {
        float diff = containerW - actualW;
        // diff is zero or negative for a wide image; the image is past an edge when its left side
        // leaves 0 or its right side pulls inside the container. Images narrower than the
        // container never count.
        final boolean res = actualW >= containerW && (x1 > 0 || x1 < diff);
        return res;
    }
}
