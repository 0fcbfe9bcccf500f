package com.google.ads.mediation;

import com.google.ads.AdRequest;

/**
 * Stand-in for the legacy AdMob SDK's banner listener: the calls a banner adapter makes back to the host.
 */
public interface MediationBannerListener {
	void onReceivedAd(MediationBannerAdapter adapter);

	void onFailedToReceiveAd(MediationBannerAdapter adapter, AdRequest.ErrorCode error);

	void onPresentScreen(MediationBannerAdapter adapter);

	void onDismissScreen(MediationBannerAdapter adapter);

	void onLeaveApplication(MediationBannerAdapter adapter);

	void onClick(MediationBannerAdapter adapter);
}
