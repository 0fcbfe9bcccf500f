package com.bogdwellers.android.util;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    private VisibilityToggler target;

    /**
     * Only the toggler is kept; the view argument is never stored.
     */
    public ToggleClickListener(View target, VisibilityToggler toggler) {
        this.target = toggler;
    }

    public void onClick(View v) {
        target.toggle();
    }
}
