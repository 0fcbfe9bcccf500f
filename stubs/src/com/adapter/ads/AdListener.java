package com.adapter.ads;

/**
 * Stand-in for the Flurry SDK's internal ad listener, the one its ad-space manager reports to.
 */
public interface AdListener {
	boolean shouldDisplayAd(String adSpace, AdType type);

	void spaceDidFailToReceiveAd(String adSpace);

	void spaceDidReceiveAd(String adSpace);

	void onRendered(String adSpace);

	void onRenderFailed(String adSpace);
}
