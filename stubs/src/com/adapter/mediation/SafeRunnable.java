package com.adapter.mediation;

import android.util.Log;

/**
 * Stand-in for the Flurry SDK's runnable that logs what its body throws instead of passing it on.
 */
abstract class SafeRunnable implements Runnable {
	public abstract void safeRun();

	public final void run() {
		try {
			safeRun();
		} catch (Throwable throwable) {
			AdLog.logThrowable(Log.ERROR, AdSpaceManager.logTag, "SafeRunnable", throwable);
		}
	}
}
