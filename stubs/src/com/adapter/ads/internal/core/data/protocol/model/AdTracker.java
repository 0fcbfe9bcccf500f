package com.adapter.ads.internal.core.data.protocol.model;

import java.util.List;

/**
 * Stand-in for the Flurry ad protocol's ad unit: the ad space it was served for and its frames.
 */
public class AdTracker {
	private final String adSpace;
	private final List adFrames;

	public AdTracker(String adSpace, List adFrames) {
		this.adSpace = adSpace;
		this.adFrames = adFrames;
	}

	public String getAdSpace() {
		return adSpace;
	}

	public List getAdFrames() {
		return adFrames;
	}
}
