package com.flurry.android;

/**
 * Stand-in for the Flurry SDK's ad size (FlurryAdSize; com.a.a.d in the first commit).
 */
public enum FlurryAdSize {
	BANNER_TOP, BANNER_BOTTOM, FULLSCREEN
}
