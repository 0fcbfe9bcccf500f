package com.adapter.ads;

/**
 * Stand-in for the Flurry SDK's internal ad size; its format goes into the ad request's layout.
 */
public enum AdSize {
	BANNER_TOP, BANNER_BOTTOM, FULLSCREEN;

	public String getFormat() {
		return name();
	}
}
