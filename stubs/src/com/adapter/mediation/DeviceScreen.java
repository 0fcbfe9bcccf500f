package com.adapter.mediation;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * Stand-in for the Flurry SDK's screen facts, read from the system display metrics; sizes are in dp.
 */
final class DeviceScreen {
	static int getOrientation() {
		return Resources.getSystem().getConfiguration().orientation;
	}

	static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	static int pxToDp(int px) {
		return Math.round(px / getDensity());
	}

	/**
	 * Width and height of the screen held in the given orientation.
	 */
	static Pair getScreenSizeDp(int orientation) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int small = pxToDp(Math.min(metrics.widthPixels, metrics.heightPixels));
		int large = pxToDp(Math.max(metrics.widthPixels, metrics.heightPixels));
		return orientation == Configuration.ORIENTATION_LANDSCAPE ? Pair.create(large, small) : Pair.create(small, large);
	}

	static Pair getDefaultAdSizeDp() {
		return Pair.create(320, 50);
	}
}
