/*
 * Finishes a hide started by VisibilityToggler: when the hide animation ends, it applies the
 * pending hidden visibility and clears hideAnimating so that toggle accepts the next hide.
 */
package com.bogdwellers.android.util;

import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener {
    final VisibilityToggler toggler;

    VisibilityAnimationListener(VisibilityToggler toggler) {
        this.toggler = toggler;
    }

    public void onAnimationEnd(Animation animation) {
        // The flag guard means an animation end does nothing unless a hide is pending.
        if(toggler.hideAnimating) {
            toggler.view.setVisibility(toggler.hiddenVisibility);
            toggler.hideAnimating = false;
        }
    }

    public void onAnimationRepeat( Animation animation ) {
    }

    public void onAnimationStart( Animation animation ) {
    }
};
