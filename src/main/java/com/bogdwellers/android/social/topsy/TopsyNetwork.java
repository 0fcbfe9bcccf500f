/*
 * Shared Topsy network tag and a helper that gets ids from URLs.
 */
package com.bogdwellers.android.social.topsy;

import com.bogdwellers.android.social.entity.UNetwork;

public class TopsyNetwork {

	public static final UNetwork network = new UNetwork("Topsy");

	/**
	 * For "a/b/123" this returns "123"; with no slash it returns the whole string.
	 */
	public static final String lastPathSegment(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

}
