package com.bogdwellers.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.bogdwellers.android.DrawableIds;

public class ProgressFlipper extends ViewFlipper {

    protected View contentView;

    protected View progressView;

    protected ProgressBar progressBar;

    private Drawable progressDrawable;

    private boolean interceptTouchEvents;

    private LayoutParams progressLayoutParams;

    /**
     * Public constructor.
     *
     * @param context the context
     * @param attrs   the attribute set
     */
    public ProgressFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before inflation finishes, so progressDrawable is already set when onFinishInflate
        // builds a default ProgressBar.
        setProgressResource(DrawableIds.spinner_48_holo);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The first child is always treated as the content view.
        contentView = getChildAt(0);
        if (getChildCount() == 2) {
            progressView = getChildAt(1);
            if (progressView instanceof ViewGroup) {
                // Takes the child at index 0 of the group and casts it to ProgressBar.
                progressBar = (ProgressBar)((ViewGroup)progressView).getChildAt(0);
            } else if (progressView instanceof ProgressBar) {
                progressBar = (ProgressBar)progressView;
            } else {
                throw new IllegalStateException("2nd child view must be a ProgressBar or a ViewGroup containing one as its first child!");
            }
        } else {
            progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(true);
            progressBar.setIndeterminateDrawable(progressDrawable);
            // A generated ProgressBar is inserted at index 1, right after the content view, so
            // flipping to child 1 shows progress.
            this.addView(progressBar, 1);
            progressView = progressBar;
            // onSizeChanged may have run already; reapply the square centered params it computed.
            if (progressLayoutParams != null) {
                progressBar.setLayoutParams(progressLayoutParams);
                progressBar.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children get touches while progress is showing; otherwise the setter's flag decides
        // interception.
        return interceptTouchEvents && !isProgressShowing();
    }

    /**
     * @param changedW The new width.
     * @param changedH The new height.
     * @param oldW     The old width.
     * @param oldH     The old height.
     */
    @Override
    public void onSizeChanged(int changedW, int changedH, int oldW, int oldH) {
        super.onSizeChanged(changedW, changedH, oldW, oldH);
        // The progress bar is a square whose side is the smaller dimension, e.g. 300x200 gives
        // 200x200, centered.
        int smallestDiameter = Math.min(changedW, changedH);
        progressLayoutParams = new LayoutParams(smallestDiameter, smallestDiameter);
        progressLayoutParams.gravity = Gravity.CENTER;
        // Before inflation the params are only stored; onFinishInflate applies them.
        if (progressBar != null) {
            progressBar.setLayoutParams(progressLayoutParams);
            progressBar.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * Gets a value indicating whether the progress view is the current view.
     *
     * @return true if progressView is the current view, otherwise false
     */
    public boolean isProgressShowing() {
        return getCurrentView() == progressView;
    }

    /**
     * Sets the progress drawable from an id.
     *
     * @param id the drawable id to set as progress drawable
     */
    public void setProgressResource(int id) {
        setProgressDrawable(getContext().getResources().getDrawable(id));
    }

    /**
     * Sets the progress drawable.
     *
     * @param d the drawable to set as progress drawable
     */
    public void setProgressDrawable(Drawable d) {
        progressDrawable = d;
        // Before inflation there is no bar yet; the drawable is stored and applied when one is
        // created.
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        }
    }

    /**
     * Sets whether touch events will be intercepted while the progress view is not the current view.
     *
     * @param interceptTouchEvents the intercept touch events flag to set
     */
    public void setInterceptTouchEvents(boolean interceptTouchEvents) {
        this.interceptTouchEvents = interceptTouchEvents;
    }

}
