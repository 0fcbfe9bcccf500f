/*
 * Recognises moby.to links and builds five image sizes by adding a size suffix after the id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class MobyPictureProvider extends ImageLinkProvider {
	public static final UNetwork network = new UNetwork("MobyPicture");
	
	public MobyPictureProvider() {
		super(
			network,
			"moby.to",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(www\\.)?moby.to/([A-z0-9]+)"), 2)
			},
			new ImageVariant[]{
				new ImageVariant("http://moby.to/%s:square", "image/*", new UImage.Quality(90, 90, true)),
				new ImageVariant("http://moby.to/%s:thumb", "image/*", new UImage.Quality(75, 75, 100, 100)),
				new ImageVariant("http://moby.to/%s:medium", "image/*", new UImage.Quality(375, 375, 500, 500)),
				new ImageVariant("http://moby.to/%s:view", "image/*", new UImage.Quality(450, 450, 600, 600)),
				new ImageVariant("http://moby.to/%s:full", "image/*", new UImage.Quality(768, 768, 1024, 1024))
			}
		);
	}
}
