package com.renvorix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that can pass along touch events to a set listener. Instead of allowing all touch
 * events to pass along it, it can eavesdrop (optionally) only on a certain action and a certain
 * amount of pointers in contact with the screen. 
 * 
 * This can help with listening for touch events on this view and letting the candidate child view
 * handle the rest.
 */
public class TouchEavesdropFrameLayout extends FrameLayout {

    // action trigger and minimum pointers
    private int triggerAction;
    /**
     * Default 0, so any pointer count passes when no minimum is set; -1 also passes every event.
     */
    private int minimumPointers;

    // state
    private boolean eavesdropEnabled;

    // listener
    private View.OnTouchListener touchListener;

    /**
     * Constructor
     * 
     * @param context the context of this view
     * @param att the attributes for this view
     */
    public TouchEavesdropFrameLayout(Context context, AttributeSet att) {
        super(context, att);
    }

    /**
     * Sets the trigger action where if received, will fire off the touch listener provided by
     * setOnTouchListener().
     * @param action The trigger action, that is a MotionEvent's result of getActionMasked().
     */
    public void setTriggerAction(int action) {
        triggerAction = action;
    }

    /**
     * Sets the minimum pointers that must be in contact with the screen for the touch listener to
     * be fired. If not set or set to -1, no pointer count is checked.
     * @param min The minimum number of pointers in contact with the screen.
     */
    public void setMinimumPointers(int min) {
        minimumPointers = min;
    }

    /**
     * Allows touches after setting this to true. Down and up touches are passed to the touch
     * listener, and a touch matching both the trigger action and the minimum pointers is consumed
     * by it. A touch listener must be set using setOnTouchListener before eavesdropping.
     * @param enabled Whether to enable eavesdrop.
     */
    public void setEavesdropEnabled(boolean enabled) {
        this.eavesdropEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Eavesdropping needs both the flag and a listener; otherwise events go through normal
        // dispatch.
        boolean handled = false;
        boolean heard = false;
        // dispatch touches
        if (eavesdropEnabled && touchListener != null) {
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    // Down and up events always reach the listener, whatever the trigger action
                    // is.
                    handled = touchListener.onTouch(this, event);
                    heard = true;
                    break;
                default:
                    break;
            }
            // check for trigger action and minimum pointers
            if (action == triggerAction && event.getPointerCount() >= minimumPointers) {
                // the action was already handled above, gobble up the touch event
                if (!heard) {
                    // For a matching trigger the listener gets the event at most once. Children
                    // never see it, even if the listener returns false.
                    handled = touchListener.onTouch(this, event);
                }
            } else {
                // Non-trigger events still go to the children. An event the listener heard above
                // is dispatched without it, so it does not hear it again when no child takes it,
                // and counts as handled if either took it.
                if (heard)
                    super.setOnTouchListener(null);
                handled = super.dispatchTouchEvent(event) || handled;
                if (heard)
                    super.setOnTouchListener(touchListener);
            }
        } else {
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // A copy of the listener is kept because View offers no getter for its touch listener.
        super.setOnTouchListener(listener);
        touchListener = listener;
    }
}
