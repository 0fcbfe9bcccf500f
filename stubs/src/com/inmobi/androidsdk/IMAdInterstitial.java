package com.inmobi.androidsdk;

import android.app.Activity;

/**
 * Stand-in for the InMobi SDK's interstitial: takes its listener and load request, and loads nothing.
 */
public class IMAdInterstitial {
	public IMAdInterstitial(Activity activity, String appId) {
	}

	public void setIMAdInterstitialListener(IMAdInterstitialListener listener) {
	}

	public void loadNewAd(IMAdRequest request) {
	}
}
