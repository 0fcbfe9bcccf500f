/*
 * Recognises twitrpix links and builds two image sizes, a thumbnail and a full one, from the
 * captured id.
 */
package com.bogdwellers.android.social.link;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UNetwork;

import java.util.regex.Pattern;

public class TwitrPixProvider extends ImageLinkProvider {
	public static final UNetwork network = new UNetwork("TwitrPix");
	
	public TwitrPixProvider() {
		super(
			network,
			"twitrpix.com",
			new UrlPattern[]{
				new UrlPattern(Pattern.compile("https?://(www\\.)?twitrpix.com/([A-z0-9]+)"), 2)
			},
			new ImageVariant[]{
				new ImageVariant("http://img.twitrpix.com/thumb/%s", "image/*", new UImage.Quality(150, 150, true)),
				new ImageVariant("http://img.twitrpix.com/full/%s", "image/*", new UImage.Quality(768, 768, 1024, 1024))
			}
		);
	}
}
