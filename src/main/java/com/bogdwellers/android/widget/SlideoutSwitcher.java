/*
 * Moves a main view between its resting layout position and the layout positions of attached
 * Slideouts, either through the slide methods or by following the user's drag. mainParams marks
 * the resting position, and any other LayoutParams object on the main view counts as "moved". A
 * drag or animation runs from startParams to endParams: dragParams tracks the finger while
 * dragging, and each animation sets the final params first, then plays a TranslateAnimation from
 * the old offset to zero. onAnimationEnd finishes a slide by calling hideSlider or showSlider,
 * which handle fragments and notify the listener. Slider layout params come from onMeasure, so a
 * slider shown before measuring is kept as pendingSlider.
 */
package com.bogdwellers.android.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A slide-out switcher that slides out another view with dynamic drag-following animations.
 */
public class SlideoutSwitcher extends AbsoluteLayout
        implements GestureDetector.OnGestureListener, Animation.AnimationListener {

    /**
     * Touch gesture states: IDLE, TOUCH (down on a moved main view, not yet dragged past the slop)
     * and DRAGGING (the main view follows the finger).
     */
    private static final int STATE_DRAGGING = 2;

    private static final int STATE_TOUCH = 1;

    private static final int STATE_IDLE = 0;

    private View mainView;

    /**
     * Slider the main view is opened to or moving toward, or null when the main view rests.
     */
    private Slideout currentSlider;

    /**
     * Slider asked to show before its layout params exist, shown by onMeasure once they are
     * computed.
     */
    private Slideout pendingSlider;

    /**
     * The main view's resting params, compared by reference to detect a moved main view.
     */
    private AbsoluteLayout.LayoutParams mainParams;

    /**
     * Endpoints of the current drag; the ACTION_UP handler swaps them when the drag should fall
     * back.
     */
    private AbsoluteLayout.LayoutParams startParams;

    private AbsoluteLayout.LayoutParams endParams;

    /**
     * Mutable copy of mainParams set on the main view during a drag and moved along one axis.
     */
    private AbsoluteLayout.LayoutParams dragParams;

    /**
     * Holds at most one slider per vertical/reverse pair, as enforced by addSlider.
     */
    private List sliders;

    /**
     * Reused for each ACTION_DOWN hit test to avoid allocating per event.
     */
    private Rect hitRect = new Rect();

    private Interpolator interpolator;

    private GestureDetector gestureDetector;

    private int gestureState;

    private PointF touchDownPoint;

    private SlideoutListener slideoutListener;

    /**
     * Last fling velocities from onFling, in pixels per second. They are read and reset on
     * ACTION_UP of a drag.
     */
    private float flingVelocityX;

    private float flingVelocityY;

    /**
     * When true and the main view rests, touches pass straight to children without reaching
     * handleTouch.
     */
    private boolean blockIntercepts;

    /**
     * Public constructor.
     *
     * @param context the context
     * @param attrs the attribute set
     */
    public SlideoutSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, this);
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.sliders = new ArrayList();
    }

    /**
     * Adds a slideout.
     *
     * @param slideout the slideout to add
     */
    public void addSlider(Slideout slideout) {
        // Scans for an existing slider with the same vertical and reverse flags. The loop runs on
        // while flags differ and ends by adding the slider when the list is exhausted.
        Iterator i = sliders.iterator();
        Slideout existing;
        do {
            if (!i.hasNext()) {
                sliders.add(slideout);
                slideout.attachTo(this);
                slideout.attachFragment();
                return;
            }
            existing = (Slideout)i.next();
        } while ((existing.vertical != slideout.vertical) || (existing.reverse != slideout.reverse));
        // Reached only when a slider with the same vertical and reverse flags was found.
        throw new IllegalStateException("A slider with mVertical=" + slideout.vertical + " and mReverse=" + slideout.reverse + " has already been added!");
    }

    /**
     * Shows a slider.
     *
     * @param slideout the slider that should be shown
     */
    public void showSlider(Slideout slideout) {
        // Switching to a different slider first restores the main view and closes the old one.
        if (currentSlider != slideout) hideSlider();
        currentSlider = slideout;
        // Layout params are null until onMeasure has called ensureLayoutParams, so the jump is
        // deferred.
        if (slideout.layoutParams != null) {
            slideout.detachFragment();
            mainView.setLayoutParams(slideout.layoutParams);
            startParams = mainParams;
            endParams = currentSlider.layoutParams;
            if (slideoutListener != null) slideoutListener.onOpened(slideout);
        } else {
            this.pendingSlider = slideout;
        }
    }

    /**
     * Gets the current slider.
     *
     * @return the current slider
     */
    public Slideout getCurrentSlider() {
        return currentSlider;
    }

    /**
     * Hides the slider, showing the main view again.
     * @return true if a slider is being hidden, otherwise false
     */
    public boolean hideSlider() {
        boolean result = false;
        if (currentSlider != null) {
            // Restoring mainParams makes isMainViewMoved false again.
            mainView.setLayoutParams(mainParams);
            currentSlider.attachFragment();
            if (slideoutListener != null) slideoutListener.onClosed(currentSlider);
            currentSlider = null;
            result = true;
        }
        return result;

    }

    /**
     * Slides the main view out to the given slider.
     *
     * @param slideout the slider
     */
    public void slideTo(Slideout slideout) {
        // Set before the animation check, so while an animation runs the slider changes but no new
        // animation starts.
        currentSlider = slideout;
        if (slideoutListener != null) slideoutListener.onOpening(slideout);
        if (!isAnimating()) {
            slideout.detachFragment();
            // Animates from rest, so a slider opened without a drag starts from mainParams.
            animateBetween(mainParams, slideout.layoutParams);
        }
    }

    /**
     * Slides back to the main view, if the current slider is live.
     * @return true if the current slider is live, otherwise false
     */
    public boolean slideBack() {
        boolean result = false;
        if (currentSlider != null && !isAnimating()) {
            if (slideoutListener != null) slideoutListener.onClosing(currentSlider);
            animateBetween(currentSlider.layoutParams, mainParams);
            result = true;
        }
        return result;
    }

    /*
    Animates between the specified layout parameters using the current slider's fling speed.
     */
    private void animateBetween(AbsoluteLayout.LayoutParams startParams, AbsoluteLayout.LayoutParams endParams) {
        // Requires a non-null currentSlider for its flingSpeed.
        animateBetween(startParams, endParams, currentSlider.flingSpeed);
    }

    /*
    Animates between the specified layout parameters using an explicitly specified speed.
     */
    private void animateBetween(AbsoluteLayout.LayoutParams startParams, AbsoluteLayout.LayoutParams endParams, float speed) {
        // The view is laid out at its final params at once. The animation below only offsets the
        // drawing from the start back to zero.
        mainView.setLayoutParams(endParams);
        mainView.requestLayout();
        int startX = startParams.x;
        int endX = endParams.x;
        int startY = startParams.y;
        int endY = endParams.y;
        // Straight-line distance in pixels. For example, start (0,0) and end (300,400) give a
        // length of 500.
        int length = (int) Math.round(Math.sqrt(Math.pow(Math.abs(startX - endX), 2) + Math.pow(Math.abs(startY - endY), 2)));
        // Speed is in pixels per millisecond: length 500 at speed 2.5 gives 200 ms. A speed of
        // zero would make the reciprocal infinite.
        long duration = (long)(length * (1 / speed));
        // Starts offset by start minus end and ends at zero offset, so the view appears to travel
        // from startParams to endParams.
        animation = new TranslateAnimation(Animation.ABSOLUTE, startX - endX, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, startY - endY, Animation.ABSOLUTE, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(this);
        animation.setInterpolator(interpolator);
        mainView.startAnimation(animation);
    }

    private Animation animation;

    /*
    Returns a value indicating whether an animation is busy.
     */
    public boolean isAnimating() {
        // False before the first animation and after the last one ends. The field keeps the last
        // animation started.
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    /*
    Returns a value indicating whether the main view has been moved from its status quo.
     */
    public boolean isMainViewMoved() {
        // dragParams and each slider's params are separate objects, so both dragging and being
        // open count as moved.
        return mainView.getLayoutParams() != mainParams;
    }

    /*
    Callback that is being invoked when an animation starts. Unused.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    /*
    Callback that is being invoked when an animation ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // The final params were set before animating, so this tells whether the slide closed or
        // opened.
        if (mainView.getLayoutParams() == mainParams) {
            hideSlider();
        } else {
            // currentSlider is unchanged here, so showSlider skips hideSlider and just applies the
            // slider's params and reports onOpened.
            showSlider(currentSlider);
        }
    }

    /*
    Callback that is being invoked when an animation repeats itself. Unused.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Sets the interpolator.
     *
     * @param interpolator the interpolator to set
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Sets the listener.
     *
     * @param slideoutListener the listener to set
     */
    public void setOnSlideoutListener(SlideoutListener slideoutListener) {
        this.slideoutListener = slideoutListener;
    }

    /**
     * Sets a value indicating whether intercepts should be blocked while the main view is not moved.
     *
     * @param blockIntercepts true to block intercepts, otherwise false
     */
    public void setBlockIntercepts(boolean blockIntercepts) {
        this.blockIntercepts = blockIntercepts;
    }

    /**
     * Sets the main view. Must be called before showing any slide outs.
     *
     * @param mainView the view that is associated with this SlideoutSwitcher
     */
    public void setMainView(View mainView) {
        int index = indexOfChild(mainView);
        // The first child is rejected; onFinishInflate picks the last child, which AbsoluteLayout
        // draws on top of the others.
        if (index == -1) throw new IllegalArgumentException("View must be child of this SlideoutSwitcher!");
        if (index == 0) throw new IllegalArgumentException("View cannot be the first child of this SlideoutSwitcher!");
        this.mainView = mainView;
        this.mainParams = (AbsoluteLayout.LayoutParams) this.mainView.getLayoutParams();
        // Copied so drag moves never change the resting params object.
        this.dragParams = new AbsoluteLayout.LayoutParams(mainParams);
    }

    /*
    Computes the new x or y position of the main view, clamped between both targets.
     */
    private int clampPosition(float outerTarget, float innerTarget, float touchDown, float touchMove) {
        // The finger displacement applied to the start position. For example, outer 0, inner 300,
        // down 100 and move 250 give 150. A move to 500 gives 400, which clamps to 300.
        float result = outerTarget - (touchDown - touchMove);
        float max;
        float min;
        if (outerTarget > innerTarget) {
            max = outerTarget;
            min = innerTarget;
        } else {
            max = innerTarget;
            min = outerTarget;
        }
        return Math.round(Math.max(Math.min(result, max), min));
    }

    @Override
    public void onFinishInflate() {
        int childCount = getChildCount();
        // With one child or none, no main view is set, and setMainView must be called before
        // sliding.
        if (childCount > 1) {
            childCount--;
            setMainView(getChildAt(childCount));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each slider derives its layout params from the measured size of this switcher.
        for (Slideout slider : (List<Slideout>)sliders) {
            slider.ensureLayoutParams(width, height);
        }
        // A slider deferred by showSlider or onRestoreInstanceState is applied now that its params
        // exist.
        if (pendingSlider != null) {
            showSlider(pendingSlider);
            pendingSlider = null;
        }
    }

    /*
    Touch event handler. Contains logic for handling gestures.
     */
    private boolean handleTouch(MotionEvent event) {

        boolean result;

        // Fed first so a fling on ACTION_UP calls onFling and stores its velocity before the UP
        // branch reads it.
        gestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                /*
                Handle DOWN event.
                 */
                if (event.getPointerCount() == 1) {
                    // Recorded for every single-pointer down. Both the swipe test and the slop
                    // test in ACTION_MOVE measure from it.
                    touchDownPoint = new PointF(event.getX(), event.getY());
                    if (isMainViewMoved()) {
                        mainView.getHitRect(hitRect);
                        // Only a touch on the moved main view is claimed. A touch elsewhere
                        // returns false and is left to the children.
                        if (hitRect.contains((int)event.getX(), (int)event.getY())) {
                            if (gestureState == STATE_IDLE && !isAnimating()) {
                                gestureState = STATE_TOUCH;
                            }
                            result = true;
                            break;
                        }
                    }
                }
                result = false;
                break;
            case MotionEvent.ACTION_UP:
                /*
                Handle UP event.
                 */
                if (gestureState == STATE_IDLE || event.getPointerCount() > 1) {
                    result = false;
                    break;
                }
                float velocity;
                float percent;
                boolean overspeed;
                boolean direction;
                // A drag ends in an animation toward or away from endParams. A bare touch closes
                // the slider.
                if (gestureState == STATE_DRAGGING) {
                    if (currentSlider.vertical) {
                        // GestureDetector velocities are per second; dividing by 1000 matches the
                        // per-millisecond speed used by animateBetween.
                        velocity = flingVelocityY / 1000F;
                        // Fraction of the start-to-end distance covered. Moving 120 of 300 pixels
                        // gives 0.4.
                        percent = (float) Math.abs(dragParams.y - startParams.y) / Math.abs(endParams.y - startParams.y);
                        flingVelocityY = 0;
                    } else {
                        velocity = flingVelocityX / 1000F;
                        percent = (float) Math.abs(dragParams.x - startParams.x) / Math.abs(endParams.x - startParams.x);
                        flingVelocityX = 0;
                    }
                    // Starts true for a non-negative velocity. It is flipped once when closing and
                    // once for a reverse slider, and true is then treated as a fling toward
                    // endParams.
                    direction = velocity >= 0;
                    if (endParams == mainParams) direction ^= !currentSlider.reverse;
                    else direction ^= currentSlider.reverse;
                    // Velocities at or above the slider's dampingFactor count as a real fling.
                    overspeed = Math.abs(velocity) >= currentSlider.dampingFactor;
                    // A fast fling toward the target finishes at the fling speed scaled by the
                    // slider's ratio.
                    if (direction && overspeed) {
                        velocity = Math.abs(velocity) * currentSlider.ratio;
                    } else if (percent >= 0.5F && (direction || !overspeed)) {
                        velocity = currentSlider.flingSpeed;
                    } else if (percent >= 0.5F && !direction && overspeed) {
                        AbsoluteLayout.LayoutParams tmp = startParams;
                        startParams = endParams;
                        endParams = tmp;
                        velocity = Math.abs(velocity) * currentSlider.ratio;
                    } else if (!direction || (percent < 0.5F && direction && !overspeed)) {
                        AbsoluteLayout.LayoutParams tmp = startParams;
                        startParams = endParams;
                        endParams = tmp;
                        velocity = currentSlider.flingSpeed;
                    }
                    // Starts from dragParams, the current finger position, and onAnimationEnd then
                    // decides between hideSlider and showSlider.
                    animateBetween(dragParams, endParams, velocity);
                } else if (gestureState == STATE_TOUCH) {
                    // A touch that never passed the slop closes the open slider.
                    animateBetween(endParams, mainParams);
                }
                gestureState = STATE_IDLE;
                result = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Opening a drag needs a resting main view and no running animation.
                if (!isMainViewMoved() && (mainView.getAnimation() == null || mainView.getAnimation().hasEnded())) {
                    Slideout slider;
                    Iterator i = sliders.iterator();
                    while (true) {
                        if (!i.hasNext()) {
                            return false;
                        }
                        slider = (Slideout) i.next();
                        // The first slider in insertion order that recognises the swipe wins.
                        if (slider.isSwipeGesture(event, touchDownPoint)) break;
                    }
                    if (slideoutListener != null) slideoutListener.onOpening(slider);
                    gestureState = STATE_DRAGGING;
                    currentSlider = slider;
                    slider.detachFragment();
                    startParams = mainParams;
                    endParams = currentSlider.layoutParams;
                    dragParams.x = startParams.x;
                    dragParams.y = startParams.y;
                    // After this, isMainViewMoved is true and later moves take the dragging branch
                    // below.
                    mainView.setLayoutParams(dragParams);
                    result = true;
                    break;
                }
                // Reached while the main view is moved or animating, where currentSlider is
                // expected to be set.
                boolean vertical = currentSlider.vertical;
                float slop = currentSlider.touchSlop;
                if (gestureState == STATE_TOUCH) {
                    float delta;
                    if (vertical) {
                        delta = Math.abs(event.getY() - touchDownPoint.y);
                    } else {
                        delta = Math.abs(event.getX() - touchDownPoint.x);
                    }
                    // Only movement along the slider's axis counts. Passing the slop turns the
                    // touch into a closing drag that starts from the slider's params.
                    if (delta > slop) {
                        if (slideoutListener != null) slideoutListener.onClosing(currentSlider);
                        gestureState = STATE_DRAGGING;
                        startParams = currentSlider.layoutParams;
                        endParams = mainParams;
                        dragParams.x = startParams.x;
                        dragParams.y = startParams.y;
                        mainView.setLayoutParams(dragParams);
                    }
                } else if (gestureState == STATE_DRAGGING) {
                    if (vertical) {
                        // Only the slider's axis follows the finger. The other coordinate keeps
                        // the value copied from startParams.
                        dragParams.y = clampPosition(startParams.y, endParams.y, touchDownPoint.y, event.getY());
                    } else {
                        dragParams.x = clampPosition(startParams.x, endParams.x, touchDownPoint.x, event.getX());
                    }
                    mainView.requestLayout();
                }
                // Staying non-idle keeps the gesture claimed, so onInterceptTouchEvent keeps
                // taking the stream from children.
                result = gestureState != STATE_IDLE;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        // Always true so this view keeps receiving the rest of any gesture that reaches it.
        return true;
    }

    /**
     * Intercepts touch events, unless intercepts are blocked while the main view is not moved.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When blocked and resting, every event goes to children. Otherwise the stream is taken
        // when handleTouch claims it or AbsoluteLayout's own touch handling does.
        return (!blockIntercepts || isMainViewMoved()) ? handleTouch(event) || super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The values are only stored; handleTouch reads them on ACTION_UP of a drag.
        flingVelocityX = velocityX;
        flingVelocityY = velocityY;
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The view's own state is kept under "superState"; the slider keys only while one is open.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        if (currentSlider != null) {
            bundle.putBoolean("reverse", currentSlider.reverse);
            bundle.putBoolean("vertical", currentSlider.vertical);
        }
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Assumes the Bundle written by onSaveInstanceState.
        super.onRestoreInstanceState(((Bundle) parcelable).getParcelable("superState"));
        try {
            Bundle bundle = (Bundle)parcelable;
            // Both keys are present only if a slider was open when the state was saved.
            if (bundle.containsKey("reverse") && bundle.containsKey("vertical")) {
                boolean reverse = bundle.getBoolean("reverse");
                boolean vertical = bundle.getBoolean("vertical");
                for (Slideout slider : (List<Slideout>)sliders) {
                    if (slider.reverse == reverse && slider.vertical == vertical) {
                        // Before the first measure the slider has no params yet, so showSlider
                        // defers it to onMeasure.
                        showSlider(slider);
                    }
                }
            }
        } catch (ClassCastException ignored) {

        } catch (NullPointerException ignored) {

        }
    }
}
