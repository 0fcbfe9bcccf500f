/*
 * Turns each matched link id into one UImage whose versions are built by filling the id into every
 * configured variant.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class ImageLinkProvider extends PatternLinkProvider {
	public ImageLinkProvider(UNetwork network, String domain, UrlPattern[] patterns, ImageVariant[] variants) {
		super(network, domain, patterns, variants);
	}
	
	/**
	 * Versions keep the order of the variants array, one per variant. Formatting with Locale.US
	 * keeps the URL text the same whatever the device locale is.
	 */
	protected UImage createImage(String id, String text, Serializable owner) {
		UImage.Version[] versions = new UImage.Version[variants.length];
		int i = 0;
		for(ImageVariant variant : variants) {
			String url = String.format(Locale.US, variant.urlFormat, id);
			versions[i] = new UImage.Version(url, variant.mimeType, variant.quality);
			i++;
		}
		
		return new UImage(owner, network, null, null, text, id, versions);
	}
	
	@Override
	public void addMedia(String id, String text, Serializable owner, List list) {
		// Adds exactly one image per call, which PatternLinkProvider counts as one match.
		list.add(createImage(id, text, owner));
	}
}
