package com.google.ads.mediation;

import com.google.ads.AdRequest;

/**
 * Stand-in for the legacy AdMob SDK's interstitial listener: the calls an interstitial adapter makes back to the
 * host.
 */
public interface MediationInterstitialListener {
	void onReceivedAd(MediationInterstitialAdapter adapter);

	void onFailedToReceiveAd(MediationInterstitialAdapter adapter, AdRequest.ErrorCode error);

	void onPresentScreen(MediationInterstitialAdapter adapter);

	void onDismissScreen(MediationInterstitialAdapter adapter);

	void onLeaveApplication(MediationInterstitialAdapter adapter);
}
