/*
 * Formats a count followed by a label from resources and ignores the maximum, so a value of 3
 * gives "3 " followed by the label text.
 */
package com.bogdwellers.android.util;

import android.content.res.Resources;

import com.bogdwellers.android.widget.RangeFormatter;

public class CountLabelFormatter implements RangeFormatter {
    private Resources resources;
    private boolean plural;
    private int labelRes;

    public CountLabelFormatter(Resources resources, int labelRes) {
        this(resources, labelRes, false);
    }
    public CountLabelFormatter(Resources resources, int labelRes, boolean plural) {
        this.resources = resources;
        this.labelRes = labelRes;
        this.plural = plural;
    }

    /** {@inheritDoc}
     */
    public String formatRange(int value, int maximum) {
        StringBuilder sb = new StringBuilder();
        sb.append(value).append(" ");
        // With plural set, getQuantityString picks the form that matches value, so labelRes must
        // name a plurals resource; otherwise it must name a string resource.
        if(plural) {
            sb.append(resources.getQuantityString(labelRes, value));
        } else {
            sb.append(resources.getString(labelRes));
        }
        return sb.toString();
    }
}
