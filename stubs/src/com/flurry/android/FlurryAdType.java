package com.flurry.android;

/**
 * Stand-in for the Flurry SDK's ad type (FlurryAdType; com.a.a.e in the first commit).
 */
public enum FlurryAdType {
	WEB_BANNER, WEB_TAKEOVER
}
