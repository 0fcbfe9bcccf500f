/*
 * Holds one size of media for a provider: a URL format that takes the link id, a MIME type and the
 * quality for that size.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;

public class ImageVariant {
	protected String urlFormat;
	protected String mimeType;
	protected UImage.Quality quality;
	
	public ImageVariant(String urlFormat, String mimeType, UImage.Quality quality) {
		this.urlFormat = urlFormat;
		this.mimeType = mimeType;
		this.quality = quality;
	}
}
