package com.flurry.android;

/**
 * Stand-in for the Flurry SDK's ad size (FlurryAdSize; com.a.a.d in the first commit): the one size the ad code
 * fetches.
 */
public enum FlurryAdSize {
	BANNER_BOTTOM
}
