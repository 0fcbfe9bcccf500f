package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry SDK's analytics agent (FlurryAgent; com.a.a.g in the first commit): takes the session
 * and targeting calls of the ad code and reports nothing anywhere.
 */
public final class FlurryAgent {
	public static int getAgentVersion() {
		// Always 0 here, while the real agent returns its version number.
		return 0;
	}

	public static void setLogEnabled(boolean enabled) {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void setAge(int age) {
	}

	public static void setGender(byte gender) {
	}
}
