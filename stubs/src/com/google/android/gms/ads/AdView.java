// Stand-in for the Google Mobile Ads AdView (Google Play services, not served): a banner view that loads and shows no
// ad, so it takes no room (an empty FrameLayout wraps to nothing, where a bare View would fill its parent).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}
}
