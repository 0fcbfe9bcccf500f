/*
 * Turns each matched link id into one UVideo, with thumbnails built from the variants and a fixed
 * duration.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;
import com.bogdwellers.android.social.entity.UVideo;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class VideoLinkProvider extends PatternLinkProvider {
	/**
	 * Given unchanged to every UVideo this provider creates. Both providers shown here pass -1.
	 */
	private int duration;
	
	public VideoLinkProvider(UNetwork network, String domain, UrlPattern[] patterns, int duration, ImageVariant[] variants) {
		super(network, domain, patterns, variants);
		this.duration = duration;
	}
	
	@Override
	public void addMedia(String id, String text, Serializable owner, List list) {
		// Thumbnails follow the order of the variants array, and the id is filled in with
		// Locale.US, the same way ImageLinkProvider builds its image versions.
		UImage.Version[] thumbnails = new UImage.Version[variants.length];
		int i = 0;
		for(ImageVariant variant : variants) {
			String url = String.format(Locale.US, variant.urlFormat, id);
			thumbnails[i] = new UImage.Version(url, variant.mimeType, variant.quality);
			i++;
		}
		
		list.add(new UVideo(owner, network, null, null, text, id, thumbnails, duration));
	}
}
