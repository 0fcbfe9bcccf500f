/*
 * Recognises Vine video links and builds a video with a single thumbnail from the captured id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class VineProvider extends VideoLinkProvider {
	public static final UNetwork network = new UNetwork("Vine");
	
	public VineProvider() {
		// The id is group 2, and hyphens and underscores are allowed in it. The duration is given
		// as -1, and the one variant gives the only thumbnail.
		super(
			network,
			"vine.co",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(www\\.)?vine.co/v/([A-z0-9\\-_]+)"), 2)
			},
			-1,
			new ImageVariant[]{
				new ImageVariant("https://api.mediaproxy.example/link/vine?id=%s", "image/*", new UImage.Quality(480, 480, false))
			}
		);
	}
}
