// Stand-in for Google Analytics (Google Play services, not served): takes the activity start and stop reports and
// sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	/**
	 * Sends nothing here, unlike Google Analytics, which reports the activity start.
	 */
	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
