/*
 * Formats how long ago a time was using one shared RelativeTimeFormatter; both methods are
 * synchronized because each call sets resources and range on that shared instance before reading
 * its text.
 */
package com.bogdwellers.android.util;

import android.content.res.Resources;

public class TimeAgoFormatter {
    private static final RelativeTimeFormatter formatter = new RelativeTimeFormatter();

    public static final synchronized String format(Resources res, long target) {
        return format(res, target, System.currentTimeMillis());
    }
    public static final synchronized String format(Resources res, long target, long relative) {
        formatter.setResources(res);
        formatter.setRange(target, relative);
        return formatter.toString();
    }
}
