package com.adapter.mediation;

import com.adapter.ads.internal.core.data.protocol.model.AdTracker;

/**
 * Stand-in for the Flurry SDK's controller of a banner ad unit.
 */
public class BannerAdController extends AdController {
	public BannerAdController(AdTracker adUnit) {
		super(adUnit);
	}
}
