package com.adapter.ads;

/**
 * Stand-in for the Flurry SDK's internal ad type.
 */
public enum AdType {
	WEB_BANNER, WEB_TAKEOVER
}
