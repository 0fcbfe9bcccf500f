/*
 * Flips visibility through the given VisibilityToggler on every click, whichever view was clicked.
 */
package com.bogdwellers.android.util;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    private VisibilityToggler toggler;

    public ToggleClickListener(View target, VisibilityToggler toggler) {
        this.toggler = toggler;
    }

    public void onClick(View v) {
        toggler.toggle();
    }
}
