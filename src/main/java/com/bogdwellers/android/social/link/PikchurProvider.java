/*
 * Recognises pikchur.com and pk.gd links and builds four image sizes from the captured id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class PikchurProvider extends ImageLinkProvider {
	public static final UNetwork network = new UNetwork("Pikchur");
	
	public PikchurProvider() {
		super(
			network,
			"pk.gd",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(www\\.)?pikchur.com/([A-z0-9]+)"), 2),
				new UrlPattern(Pattern.compile("https?://(www\\.)?pk.gd/([A-z0-9]+)"), 2)
			},
			new ImageVariant[]{
				new ImageVariant("http://img.pikchur.com/pic_%s_t.jpg", "image/*", new UImage.Quality(48, 48, true)),
				new ImageVariant("http://img.pikchur.com/pic_%s_s.jpg", "image/*", new UImage.Quality(127, 127, 170, 170)),
				new ImageVariant("http://img.pikchur.com/pic_%s_m.jpg", "image/*", new UImage.Quality(240, 240, 320, 320)),
				new ImageVariant("http://img.pikchur.com/pic_%s_l.jpg", "image/*", new UImage.Quality(480, 480, 640, 640))
			}
		);
	}
}
