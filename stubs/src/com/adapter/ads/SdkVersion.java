package com.adapter.ads;

/**
 * Stand-in for the Flurry SDK's version, sent as the agent version of ad requests.
 */
public final class SdkVersion {
	public static int getVersionCode() {
		// This stub always returns 0, so ad requests carry agent version 0. The real SDK reports
		// its own version.
		return 0;
	}
}
