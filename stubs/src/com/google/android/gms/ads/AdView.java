// Stand-in for the Google Mobile Ads AdView (Google Play services, not served): a banner view that loads and shows no
// ad. A layout with no child, like the real view (a ViewGroup) before an ad arrives, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads and shows nothing here, unlike the real AdView, which requests an ad and displays it.
	 */
	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}
}
