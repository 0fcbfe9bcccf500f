package com.mobclix.android.sdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Mobclix SDK's ad view: takes its listener, refresh time and ad request, and shows nothing.
 */
public class MobclixAdView extends View {
	public MobclixAdView(Activity activity) {
		super(activity);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
	}

	public void setRefreshTime(long refreshTime) {
	}

	public void getAd() {
	}
}
