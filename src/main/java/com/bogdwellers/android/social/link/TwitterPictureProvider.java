/*
 * Recognises direct image links on twimg.com hosts and builds four image sizes from the media
 * name.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class TwitterPictureProvider extends ImageLinkProvider {
	public static final UNetwork network = new UNetwork("Twitter Picture");
	
	public TwitterPictureProvider() {
		super(
			network,
			"pic.twitter.com",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(p|pbs).twimg.com/(media/)?([A-z0-9\\-\\_]+)\\.(jpg|gif|png)"), 3)
			},
			new ImageVariant[]{
				new ImageVariant("https://pbs.twimg.com/media/%s.jpg:thumb", "image/*", new UImage.Quality(150, 150, true)),
				new ImageVariant("https://pbs.twimg.com/media/%s.jpg:small", "image/*", new UImage.Quality(255, 255, 340, 340)),
				new ImageVariant("https://pbs.twimg.com/media/%s.jpg:medium", "image/*", new UImage.Quality(450, 450, 600, 600)),
				new ImageVariant("https://pbs.twimg.com/media/%s.jpg:large", "image/*", new UImage.Quality(768, 768, 1024, 1024))
			}
		);
	}
}
