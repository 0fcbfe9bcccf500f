package com.flurry.android;

/**
 * Stand-in for the Flurry SDK's ad listener (FlurryAdListener; com.a.a.c_2 in the first commit).
 */
public interface FlurryAdListener {
	boolean shouldDisplayAd(String adSpace, FlurryAdType type);

	void spaceDidFailToReceiveAd(String adSpace);

	void spaceDidReceiveAd(String adSpace);

	void onRendered(String adSpace);

	void onRenderFailed(String adSpace);

	void onAdOpened(String adSpace);

	void onAdClicked(String adSpace);

	void onAdClosed(String adSpace);

	void onApplicationExit(String adSpace);

	void onVideoCompleted(String adSpace);
}
