/*
 * Recognises yfrog links and builds three image sizes by adding a size suffix after the id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class YfrogProvider extends ImageLinkProvider {
	public static final UNetwork network = new UNetwork("Yfrog");
	
	public YfrogProvider() {
		super(
			network,
			"yfrog.com",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(www\\.)?yfrog.com/([A-z0-9]+)"), 2)
			},
			new ImageVariant[]{
				new ImageVariant("https://yfrog.com/%s:small", "image/*", new UImage.Quality(90, 90, 125, 125)),
				new ImageVariant("https://yfrog.com/%s:iphone", "image/*", new UImage.Quality(360, 360, 480, 480)),
				new ImageVariant("https://yfrog.com/%s:medium", "image/*", new UImage.Quality(480, 480, 640, 640))
			}
		);
	}
}
