/*
 * Recognises imgur links, including i.imgur direct files, and builds four image sizes by adding a
 * size letter after the id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class ImgurProvider extends ImageLinkProvider {
	public static final UNetwork network = new UNetwork("Imgur");
	
	public ImgurProvider() {
		super(
			network,
			"imgur.com",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("^https?://(www\\.|i\\.)?imgur.com/([A-z0-9]+)(\\.[A-z0-9]+)?$"), 2)
			},
			new ImageVariant[]{
				new ImageVariant("https://i.imgur.com/%ss.jpg", "image/*", new UImage.Quality(90, 90, true)),
				new ImageVariant("https://i.imgur.com/%st.jpg", "image/*", new UImage.Quality(120, 120, 160, 160)),
				new ImageVariant("https://i.imgur.com/%sm.jpg", "image/*", new UImage.Quality(240, 240, 320, 320)),
				new ImageVariant("https://i.imgur.com/%sl.jpg", "image/*", new UImage.Quality(480, 480, 640, 640))
			}
		);
	}
}
