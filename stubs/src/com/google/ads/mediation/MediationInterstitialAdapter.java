package com.google.ads.mediation;

import android.app.Activity;

/**
 * Stand-in for the legacy AdMob SDK's interstitial adapter type, without the network extras argument.
 */
public interface MediationInterstitialAdapter extends MediationAdapter {
	void requestInterstitialAd(MediationInterstitialListener listener, Activity activity, MediationServerParameters serverParameters, MediationAdRequest request);

	void showInterstitial();
}
