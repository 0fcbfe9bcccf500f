/*
 * Recognises Instagram post links on both of its hosts and builds three image sizes from the post
 * id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class InstagramProvider extends ImageLinkProvider {
	public static final UNetwork network = new UNetwork("Instagram");
	
	public InstagramProvider() {
		super(
			network,
			"instagram.com",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(www\\.)?instagram.com/p/([A-z0-9\\-_]+)"), 2),
				new UrlPattern(Pattern.compile("https?://(www\\.)?instagr.am/p/([A-z0-9\\-_]+)"), 2)
			},
			new ImageVariant[]{
				new ImageVariant("https://instagram.com/p/%s/media/?size=t", "image/*", new UImage.Quality(150, 150, false)),
				new ImageVariant("https://instagram.com/p/%s/media/?size=m", "image/*", new UImage.Quality(306, 306, false)),
				new ImageVariant("https://instagram.com/p/%s/media/?size=l", "image/*", new UImage.Quality(612, 612, false))
			}
		);
	}
}
