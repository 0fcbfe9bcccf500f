/*
 * Shows and hides a view with optional animations. A hide that animates keeps the view VISIBLE
 * while it runs, sets hideAnimating and leaves the final setVisibility to
 * VisibilityAnimationListener, which shares the package-private fields. hiddenVisibility remembers
 * whether hiding means GONE or INVISIBLE.
 */
package com.bogdwellers.android.util;

import android.view.View;
import android.view.animation.Animation;

public class VisibilityToggler {
    View view;
    private Animation showAnimation, hideAnimation;
    private Animation.AnimationListener listener = new VisibilityAnimationListener(this);
    boolean hideAnimating;
    /**
     * Starts as GONE; each explicit hide request replaces it, and toggle reuses it for the next
     * hide.
     */
    int hiddenVisibility;

    public VisibilityToggler(View view, Animation showAnimation, Animation hideAnimation) {
        super();
        this.view = view;
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
        hiddenVisibility = View.GONE;
    }
    public void toggle() {
        final int newVisibility;
        final int currentVisibility = view.getVisibility();
        switch(currentVisibility) {
        case View.VISIBLE:
            // A VISIBLE view with a hide already running is left alone, so repeated clicks do not
            // restart the animation.
            if(!hideAnimating)
                newVisibility = hiddenVisibility;
            else
                return;
            break;
        case View.GONE:
        case View.INVISIBLE:
            newVisibility = View.VISIBLE;
            break;
        default:
            return;
        }
        applyVisibility(newVisibility);
    }
    public void applyVisibility(final int newVisibility) {
        final int currentVisibility = view.getVisibility();
        // While a hide animation runs the view is still VISIBLE, so a show request does nothing
        // then and the hide still completes.
        if(newVisibility == View.VISIBLE && currentVisibility != View.VISIBLE) {
            if(showAnimation != null) {
                showAnimation.reset();
                view.buildDrawingCache();
                view.startAnimation(showAnimation);
            }
            view.setVisibility(newVisibility);
        } else if(newVisibility == View.GONE || newVisibility == View.INVISIBLE) {
            hiddenVisibility = newVisibility;

            // Only a change from VISIBLE is animated; INVISIBLE to GONE is set directly, and an
            // unchanged value is not set again.
            if(hideAnimation != null && currentVisibility == View.VISIBLE) {
                hideAnimation.reset();
                hideAnimation.setAnimationListener(listener);
                hideAnimating = true;
                view.buildDrawingCache();
                view.startAnimation(hideAnimation);
            } else if(newVisibility != currentVisibility) {
                view.setVisibility(hiddenVisibility);
            }
        }
    }
}
