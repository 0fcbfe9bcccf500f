package com.mobclix.android.sdk;

import android.app.Activity;

/**
 * Stand-in for the Mobclix SDK's 300x250 rectangle view.
 */
public class MobclixIABRectangleMAdView extends MobclixAdView {
	public MobclixIABRectangleMAdView(Activity activity) {
		super(activity);
	}
}
