package com.adapter.mediation;

import com.adapter.ads.internal.core.AdConfig;

/**
 * Stand-in for the Flurry SDK's factory of ad event targets, one per ad GUID.
 */
final class AdEventTargets {
	static AdEventTarget create(AdConfig config, String adGuid) {
		return new AdEventTarget();
	}
}
