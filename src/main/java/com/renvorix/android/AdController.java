package com.renvorix.android;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banners of the app's screens.
 */
public class AdController {

	/**
	 * Each call sends a fresh request built with no extras or keywords.
	 */
	public void loadAd(AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}
}
