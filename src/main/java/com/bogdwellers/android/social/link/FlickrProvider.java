/*
 * Recognises short flic.kr photo links and turns each one into an image with six sizes, all built
 * from the same photo id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class FlickrProvider extends ImageLinkProvider {
	public static final UNetwork network = new UNetwork("Flickr");
	
	public FlickrProvider() {
		super(
			network,
			"flickr.com",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(www\\.)?flic.kr/p/([A-z0-9]+)"), 2)
			},
			new ImageVariant[]{
				new ImageVariant("https://api.mediaproxy.example/link/flickr?id=%s&encoded=1&size=square", "image/*", new UImage.Quality(75, 75, true)),
				new ImageVariant("https://api.mediaproxy.example/link/flickr?id=%s&encoded=1&size=thumb", "image/*", new UImage.Quality(75, 75, 100, 100)),
				new ImageVariant("https://api.mediaproxy.example/link/flickr?id=%s&encoded=1&size=small", "image/*", new UImage.Quality(180, 180, 240, 240)),
				new ImageVariant("https://api.mediaproxy.example/link/flickr?id=%s&encoded=1&size=medium", "image/*", new UImage.Quality(375, 375, 500, 500)),
				new ImageVariant("https://api.mediaproxy.example/link/flickr?id=%s&encoded=1&size=medium640", "image/*", new UImage.Quality(480, 480, 640, 640)),
				new ImageVariant("https://api.mediaproxy.example/link/flickr?id=%s&encoded=1&size=large", "image/*", new UImage.Quality(768, 768, 1024, 1024))
			}
		);
	}
}
