package com.adapter.mediation;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Flurry SDK's UI-thread poster.
 */
final class UiThreadRunner {
	private static final UiThreadRunner instance = new UiThreadRunner();

	static UiThreadRunner getInstance() {
		return instance;
	}

	void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
