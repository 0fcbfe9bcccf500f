/*
 * Thin wrappers over android.util.Log that write debug, warning and error lines under the caller's
 * tag. Debug lines are not filtered by log level here.
 */
package com.google.ads.mediation.flurry.impl;

import android.util.Log;

/**
 * Log output of the adapter.
 */
public final class AdLogger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
