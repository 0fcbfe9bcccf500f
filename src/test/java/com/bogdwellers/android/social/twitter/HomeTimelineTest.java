/*
 * Starts the StubServers and fetches two tweets from the home timeline through HomeTimeline, an
 * HttpStreamOpener and fixed OAuth credentials. It converts the first tweet and turns the fourth
 * version of its first link into a URL. It then loads that URL through a ThreadedLoader backed by
 * a FileCache in a temporary folder, and reads the loaded bitmap only after the load has finished.
 */
package com.bogdwellers.android.social.twitter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.loader.ThreadedLoaderTest;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.link.LinkProvider;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.cache2.FileCache;
import com.bogdwellers.http.HttpStreamOpener;
import com.bogdwellers.oauth.OAuthTokenHolder;
import com.renvorix.android.test.StubServers;

import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home timeline from the stand-in Twitter API (stubs/), signed by the app's OAuth signer, and a picture of
 * one of its tweets through the app's image loader.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTimelineTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void homeTimelineTweetsAndTheirPicturesComeFromTheApi() throws Exception {
		StubServers.start();
		OAuthTokenHolder credentials = new OAuthTokenHolder("key", "secret", "1-stubAccessToken", "stubAccessSecret");
		// count=2 with max_id=1007 is expected to return the tweet with id 1007 first, followed by
		// the one with id 1006.
		Tweet[] tweets = (Tweet[]) new HomeTimeline(new HttpStreamOpener(), credentials)
				.doQuery(Uri.parse(HomeTimeline.timelineUri + "?count=2&max_id=1007")).getBody();
		assertEquals(2, tweets.length);
		assertEquals("1007", tweets[0].id_str);
		assertEquals("carol", tweets[0].user.screen_name);
		assertEquals("1006", tweets[1].id_str);

		UImage picture = (UImage) Tweet.convert(tweets[0], LinkProvider.providers).getLinks()[0];
		// Index 3 is the fourth of the picture's four versions, the :large rendition.
		URL url = ImageVersions.parseUrl(picture.getVersions()[3]);
		assertEquals("https://pbs.twimg.com/media/SnowCatBlue.jpg:large", url.toString());
		// newFolder gives each run its own empty image cache, so nothing cached by an earlier run
		// can satisfy the pixel check.
		ThreadedLoader loader = ThreadedLoaderTest.bitmapStore(new FileCache(folder.newFolder("images")),
				ThreadedLoaderTest.executor());
		// Waits until the loader has finished before get reads its result.
		ThreadedLoaderTest.awaitLoaded(loader, url);
		// the stand-in answers a solid blue picture for a path that names blue
		assertEquals(0xff0000ff, ((Bitmap) loader.get(url)).getPixel(0, 0));
	}
}
