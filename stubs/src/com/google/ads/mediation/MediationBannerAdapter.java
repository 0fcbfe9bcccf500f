package com.google.ads.mediation;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the legacy AdMob SDK's banner adapter type, without the ad size and network extras arguments.
 */
public interface MediationBannerAdapter extends MediationAdapter {
	void requestBannerAd(MediationBannerListener listener, Activity activity, MediationServerParameters serverParameters, MediationAdRequest request);

	View getBannerView();
}
