/*
 * Recognises YouTube links in three forms and builds a video with three thumbnail sizes from the
 * video id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class YouTubeProvider extends VideoLinkProvider {
	public static final UNetwork network = new UNetwork("YouTube");
	
	public YouTubeProvider() {
		super(
			network,
			"youtu.be",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(www\\.)?youtu.be/([A-z0-9\\-_]+)\\??"), 2),
				new UrlPattern(Pattern.compile("https?://(www\\.)?youtube.com/watch\\?v=([A-z0-9\\-_]+)"), 2),
				new UrlPattern(Pattern.compile("https?://m.youtube.com/#/watch\\?v=([A-z0-9\\-_]+)"), 1)
			},
			-1,
			new ImageVariant[]{
				new ImageVariant("https://img.youtube.com/vi/%s/default.jpg", "image/*", new UImage.Quality(120, 90, false)),
				new ImageVariant("https://img.youtube.com/vi/%s/mqdefault.jpg", "image/*", new UImage.Quality(320, 180, false)),
				new ImageVariant("https://img.youtube.com/vi/%s/hqdefault.jpg", "image/*", new UImage.Quality(480, 360, false))
			}
		);
	}
}
