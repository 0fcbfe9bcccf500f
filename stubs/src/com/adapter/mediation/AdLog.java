package com.adapter.mediation;

import android.util.Log;

/**
 * Stand-in for the Flurry SDK's log: android.util.Log at the given priority.
 */
final class AdLog {
	static void log(int priority, String tag, String message) {
		Log.println(priority, tag, message);
	}

	static void logThrowable(int priority, String tag, String message, Throwable throwable) {
		Log.println(priority, tag, message + "\n" + Log.getStackTraceString(throwable));
	}

	static void logError(String tag, String message) {
		Log.e(tag, message);
	}
}
