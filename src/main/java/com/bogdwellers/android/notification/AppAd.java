/*
 * Data holder for an app advertisement's size, image, colour, destination and refresh interval. It
 * has a toString for logging and a helper that turns the destination into a VIEW Intent.
 */
package com.bogdwellers.android.notification;

import android.content.Intent;
import android.net.Uri;

public class AppAd {
	public int width;
	public int height;
	public String adURL;
	public String adMimeType;
	public String backgroundColor;
	public String destURL;
	public String destMimeType;

	public int refreshSeconds;

	@Override
	public String toString() {
		return "AppAd [width=" + width + ", height=" + height + ", adURL=" + adURL
				+ ", adMimeType=" + adMimeType + ", backgroundColor=" + backgroundColor
				+ ", destURL=" + destURL + ", destMimeType=" + destMimeType
				+ ", refreshSeconds=" + refreshSeconds + "]";
	}

	/**
	 * setDataAndType is needed when a type is known, because setData alone clears the intent's
	 * type.
	 */
	public static final Intent toIntent(AppAd ad) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri dest = Uri.parse(ad.destURL);
		if (ad.destMimeType != null) {
			intent.setDataAndType(dest, ad.destMimeType);
		} else {
			intent.setData(dest);
		}
		return intent;
	}
}
