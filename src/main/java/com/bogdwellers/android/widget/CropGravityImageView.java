package com.bogdwellers.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that respects crop gravity.
 */
public class CropGravityImageView extends ImageView {

    private Matrix matrix;

    private int gravity;

    private Matrix offsetMatrix;

    /**
     * Public constructor.
     *
     * @param context the context
     * @param attrs   the attribute set
     */
    public CropGravityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.matrix = new Matrix();
        this.gravity = Gravity.CENTER;
    }

    /**
     * Sets the cropping gravity.
     *
     * @param gravity the new gravity
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Sets an additional transformation matrix.
     *
     * @param matrix the new matrix
     */
    public void setOffsetMatrix(Matrix matrix) {
        this.offsetMatrix = matrix;
    }

    /*
    Compute offset transformation matrix that focuses the image to a specified side in crop mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // in crop mode only, once there is an image to crop
        if (getScaleType() == ImageView.ScaleType.MATRIX && getDrawable() != null) {
            Drawable d = getDrawable();
            final float dw = d.getIntrinsicWidth();
            final float dh = d.getIntrinsicHeight();
            final float vw = MeasureSpec.getSize(widthMeasureSpec);
            final float vh = MeasureSpec.getSize(heightMeasureSpec);
            float scale, dx, dy;
            // Compares aspect ratios: a drawable wider than the view is scaled to fill the height
            // and overflows sideways, else it fills the width and overflows vertically. Example:
            // 200x100 into 100x100 gives scale 1 and dx (200-100)/2 = 50.
            if (dw / dh > vw / vh) {
                scale = (vh / dh);
                dx = (dw * scale - vw) / 2f;
                dy = 0;
            } else {
                scale = (vw / dw);
                dx = 0;
                dy = (dh * scale - vh) / 2f;
            }
            // dx and dy hold half the overflow (a centered crop), so 0 pins the near edge and
            // doubling pins the far edge. Only exact single-side gravity values match; anything
            // else stays centered.
            if (gravity == Gravity.LEFT) {
                dx = 0;
            } else if (gravity == Gravity.RIGHT) {
                dx = dx * 2f;
            } else if (gravity == Gravity.TOP) {
                dy = 0;
            } else if (gravity == Gravity.BOTTOM) {
                dy = dy * 2f;
            }
            // The matrix is rebuilt from scratch on every measure, so scale, translation and
            // offset never accumulate across passes.
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(-dx, -dy);
            if (offsetMatrix != null) {
                // The offset is applied last, after the crop scale and translation.
                matrix.postConcat(offsetMatrix);
            }
            setImageMatrix(matrix);
        }
    }

}
