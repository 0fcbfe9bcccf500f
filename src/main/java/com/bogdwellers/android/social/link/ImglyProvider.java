/*
 * Recognises img.ly links and builds four image sizes from the captured id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class ImglyProvider extends ImageLinkProvider {
	public static final UNetwork network = new UNetwork("Imgly");
	
	public ImglyProvider() {
		super(
			network,
			"img.ly",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(www\\.)?img.ly/([A-z0-9]+)"), 2)
			},
			new ImageVariant[]{
				new ImageVariant("https://img.ly/show/mini/%s", "image/*", new UImage.Quality(75, 75, true)),
				new ImageVariant("https://img.ly/show/thumb/%s", "image/*", new UImage.Quality(150, 150, true)),
				new ImageVariant("https://img.ly/show/medium/%s", "image/*", new UImage.Quality(240, 240, 320, 320)),
				new ImageVariant("https://img.ly/show/large/%s", "image/*", new UImage.Quality(550, 550, 800, 800))
			}
		);
	}
}
