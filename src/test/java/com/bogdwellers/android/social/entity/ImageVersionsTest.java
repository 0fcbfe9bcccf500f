/*
 * Robolectric tests of ImageVersions over the four versions TwitterUtils gives a profile image.
 * They cover picking a version by nearest size or by nearest size at least as large, parsing
 * version URLs where bad input gives null, reading the wanted size from a view's layout params,
 * and finding which version the memory tier of a ThreadedLoader already holds.
 */
package com.bogdwellers.android.social.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.social.entity.UImage.Quality;
import com.bogdwellers.android.social.entity.UImage.Version;
import com.bogdwellers.android.social.twitter.TwitterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Choosing among the sizes of an image: 24, 48 and 73 pixel squares and a 768-1024 original.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageVersionsTest {
	/**
	 * Index 0 to 3: 24, 48 and 73 pixel squares, then the original.
	 */
	private final Version[] versions =
			TwitterUtils.profileImage("http://localhost/profile_images/1/a_normal.jpg").getVersions();

	@Test
	public void choosesTheNearestOrTheNearestLargeEnoughVersion() {
		// For 60 pixels, 48 is 12 away and 73 is 13 away, so the 48 pixel version wins.
		assertEquals(versions[1], ImageVersions.closestVersion(versions, new Quality(60, 60, true)));
		// For 70 pixels, 73 is 3 away and 48 is 22 away.
		assertEquals(versions[2], ImageVersions.closestVersion(versions, new Quality(70, 70, true)));
		assertEquals(versions[1], ImageVersions.closestVersionDirected(versions, new Quality(60, 60, true), 0));
		// With direction 2 the smallest version at least 60 pixels wide is taken, the 73 pixel
		// one, even though 48 is nearer.
		assertEquals(versions[2], ImageVersions.closestVersionDirected(versions, new Quality(60, 60, true), 2));
		// nothing is large enough: the largest
		assertEquals(versions[3], ImageVersions.closestVersionDirected(versions, new Quality(2000, 2000, false), 2));
		// The best version is the original, index 3.
		assertEquals(versions[3], ImageVersions.getBestVersion(new UImage(null, null, null, null, null, null, versions)));
	}

	@Test
	public void badOrMissingUrlsParseToNull() {
		// A string that does not parse as a URL gives null rather than an exception.
		assertNull(ImageVersions.parseUrl(new Version("no url", "image/*", null)));
		assertNull(ImageVersions.parseUrl(new Version(null, "image/*", null)));
		assertNull(ImageVersions.parseUrl(null));
	}

	@Test
	public void qualityOfAViewComesFromItsLayoutParamsBeforeLayout() {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// Not yet laid out, the view has no measured size, so the 64 by 48 params are the only
		// size it has.
		view.setLayoutParams(new ViewGroup.LayoutParams(64, 48));
		Quality q = Quality.fromView(view, true);
		assertEquals(64, q.maxWidth);
		assertEquals(48, q.maxHeight);
	}

	@Test
	public void reachableVersionIsOneTheMemoryTierHolds() throws Exception {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
		ThreadedLoader loader = new ThreadedLoader(null, null, null, executor, executor);
		// The memory tier is empty, so no version is reachable.
		assertNull(ImageVersions.findReachableVersion(loader, versions));
		// The key must be the version's URL as a java.net.URL for the lookup to match it.
		loader.getPrimary().put(new URL(versions[2].getUrl()), new Object());
		assertEquals(versions[2], ImageVersions.findReachableVersion(loader, versions));
		executor.shutdown();
	}
}
