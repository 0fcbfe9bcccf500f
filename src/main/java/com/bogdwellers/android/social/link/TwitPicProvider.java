/*
 * Recognises twitpic links and builds four image sizes from the captured id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class TwitPicProvider extends ImageLinkProvider {
	public static final UNetwork network = new UNetwork("TwitPic");
	
	public TwitPicProvider() {
		super(
			network,
			"twitpic.com",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(www\\.)?twitpic.com/([A-z0-9]+)"), 2)
			},
			new ImageVariant[]{
				new ImageVariant("https://twitpic.com/show/mini/%s", "image/*", new UImage.Quality(75, 75, true)),
				new ImageVariant("https://twitpic.com/show/thumb/%s", "image/*", new UImage.Quality(150, 150, true)),
				new ImageVariant("https://twitpic.com/show/large/%s", "image/*", new UImage.Quality(450, 450, 600, 600)),
				new ImageVariant("https://twitpic.com/show/full/%s", "image/*", new UImage.Quality(1024, 1024, 2048, 2048))
			}
		);
	}
}
