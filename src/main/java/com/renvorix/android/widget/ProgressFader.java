package com.renvorix.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bogdwellers.android.util.AnimationHelper;
import com.renvorix.android.DrawableIds;

/**
 * Similar to a plain ProgressBar but it fades in and out when the state changes.
 */
public class ProgressFader extends FrameLayout implements Animation.AnimationListener {

    /**
     * A fade requested while the opposite fade is still running is held in these flags and
     * replayed from onAnimationEnd.
     */
    private boolean pendingFadeIn;
    private boolean pendingFadeOut;

    private ProgressBar progressBar;
    private Drawable progressDrawable;

    private Animation fadeInAnimation;
    private Drawable fadeInDrawable;
    private Animation fadeOutAnimation;
    private Drawable fadeOutDrawable;

    public ProgressFader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressDrawable = getContext().getResources().getDrawable(DrawableIds.spinner_76_holo);
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(progressDrawable);
        addView(progressBar);
        fadeInAnimation = AnimationHelper.fadeIn(300L);
        fadeInAnimation.setAnimationListener(this);
        fadeOutAnimation = AnimationHelper.fadeOut(300L);
        fadeOutAnimation.setAnimationListener(this);
        // A fader that starts out visible queues a fade-in; the next fade that starts clears it.
        pendingFadeIn = getVisibility() == VISIBLE;
    }

    /**
     * Fades the progress wheel in.
     */
    public void fadeIn() {
        // Calling this mid fade-out only queues the request; the fade-out finishes first and
        // onAnimationEnd then starts the fade-in.
        if (isFadingOut()) {
            pendingFadeIn = true;
        } else {
            Drawable tempDrawable;
            if (this.fadeInDrawable != null) {
                tempDrawable = this.fadeInDrawable;
            } else {
                tempDrawable = progressDrawable;
            }

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminateDrawable(tempDrawable);
            progressBar.invalidate();

            setVisibility(View.VISIBLE);
            startAnimation(fadeInAnimation);
            // This also clears a queued fade-in. A queued fade-out is left set, so it still runs
            // after this fade-in ends.
            pendingFadeIn = false;
        }
    }

    /**
     * Fades the progress wheel out and makes it invisible.
     */
    public void fadeOut() {
        // Mirror of fadeIn: a fade-out requested during a fade-in waits for that fade-in to end.
        if (isFadingIn()) {
            pendingFadeOut = true;
        } else {
            Drawable tempDrawable;
            if (this.fadeOutDrawable != null) {
                tempDrawable = this.fadeOutDrawable;
            } else {
                tempDrawable = progressDrawable;
            }
            // The shared drawable is marked visible again before reuse, since a fade-out may be
            // starting from a state where it was hidden.
            tempDrawable.setVisible(true, false);

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminateDrawable(tempDrawable);
            progressBar.invalidate();

            startAnimation(fadeOutAnimation);
            pendingFadeOut = false;
            // A queued fade-in is dropped too, so the wheel stays hidden after this fade-out.
            pendingFadeIn = false;
        }
    }

    public boolean isFadingIn() {
        final Animation anim = getAnimation();
        // getAnimation stays set until onAnimationEnd clears it, so hasStarted and hasEnded tell a
        // running fade apart from one that is only assigned.
        return anim != null && anim == fadeInAnimation && anim.hasStarted() && !anim.hasEnded();
    }

    public boolean isFadingOut() {
        final Animation anim = getAnimation();
        return anim != null && anim == fadeOutAnimation && anim.hasStarted() && !anim.hasEnded();
    }

    /**
     * Sets a new resource for the progress drawable.
     * @param resId The resource id.
     */
    public void setProgressResource(int resId) {
        setProgressDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * Sets a new drawable to use as the progress wheel. This is the drawable shown when the
     * ProgressBar has completely faded in and made itself visible.
     * @param drawable The new drawable.
     */
    public void setProgressDrawable(Drawable drawable) {
        // This takes effect on the next fade, or when an animation ends and the bar drawable is
        // swapped back.
        this.progressDrawable = drawable;
    }

    /**
     * Sets the fade in drawable to a resource id. This should typically be a drawable that matches
     * the progress bar but starts with an invisible value, such as an alpha of 0. This drawable is
     * used as the empty progress wheel that fades into the final wheel starting at 0 alpha and
     * ending when the progress bar reaches its full alpha, at which time the progress wheel is
     * switched to the normal drawable.
     * @param resId A resource id pointing to a drawable.
     */
    public void setFadeInResource(int resId) {
        setFadeInDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * @see ProgressFader#setFadeInResource(int)
     * @param drawable A drawable to use as the fade in progress wheel.
     */
    public void setFadeInDrawable(Drawable drawable) {
        this.fadeInDrawable = drawable;
    }

    /**
     * Sets the fade out drawable to a resource id. This should typically be a drawable that matches
     * the progress bar but ends with an invisible value, such as an alpha of 0. This drawable is
     * used as the empty progress wheel that receives the progress bar's alpha the whole time it
     * fades out.
     * @param resId A resource id pointing to a drawable.
     */
    public void setFadeOutResource(int resId) {
        setFadeOutDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * @see ProgressFader#setFadeOutResource(int)
     * @param drawable The fade out progress wheel drawable.
     */
    public void setFadeOutDrawable(Drawable drawable) {
        this.fadeOutDrawable = drawable;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        // The progress bar is resized to fill this frame; the new params take effect on the next
        // layout pass.
        params.width = w;
        params.height = h;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == fadeOutAnimation) {
            fadeOutAnimation.reset();
            // The finished animation is cleared so the isFading checks return false before any
            // queued fade is replayed.
            setAnimation(null);
            setVisibility(View.INVISIBLE);
        } else if (animation == fadeInAnimation) {
            fadeInAnimation.reset();
            setAnimation(null);
        }

        // After either fade the bar returns to the normal wheel in place of the fade-in or
        // fade-out drawable.
        if (progressBar.getIndeterminateDrawable() != progressDrawable) {
            progressBar.setIndeterminateDrawable(progressDrawable);
        }

        // The fade-in wins if both fades were queued.
        if (pendingFadeIn) {
            fadeIn();
        } else if (pendingFadeOut) {
            fadeOut();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
