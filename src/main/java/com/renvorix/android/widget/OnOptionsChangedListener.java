package com.renvorix.android.widget;

import android.view.View;

/**
 * Listener for option changes in a SearchOptionsView. Returning true skips the view's own handling
 * of the change.
 */
public interface OnOptionsChangedListener {
    /**
     * Notifies the listener that one of the settings in a SearchOptionsView changed.
     * @param view The SearchOptionsView.
     * @param option The option view that changed.
     * @return True to consume the event; false to let the SearchOptionsView handle the change.
     */
    public boolean onOptionsChanged(SearchOptionsView view, View option);
}
