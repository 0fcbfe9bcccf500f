/*
 * Click listener that toggles its one CheckBox whenever the view it is attached to is clicked,
 * whatever view that is.
 */
package com.renvorix.android.widget;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggler implements View.OnClickListener {

    private CheckBox checkBox;

    public CheckBoxToggler(CheckBox checkBox) {
	this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
	checkBox.toggle();
    }
}
