/*
 * Robolectric tests of the ad-space manager taken from the AdConfig singleton. Each test calls
 * fetchAd and checks, through a recording AdListener, which callbacks arrive and in what order.
 * The first two tests put an ad unit straight into the manager's request cache, so the fetch needs
 * no server and only the cached unit and the network state decide the outcome. The last test
 * caches nothing and waits in real time for the server-backed fetch to fail.
 */
package com.adapter.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adapter.ads.AdListener;
import com.adapter.ads.AdSize;
import com.adapter.ads.internal.core.AdConfig;
import com.adapter.ads.internal.core.data.protocol.model.AdFrame;
import com.adapter.ads.internal.core.data.protocol.model.AdTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSpaceManagerTest {
	/**
	 * Each listener call as ListenerRecorder writes it, e.g. "spaceDidReceiveAd cached"; the tests
	 * compare the whole list, so an extra or reordered callback fails them.
	 */
	private final List<String> calls = new ArrayList<String>();
	private Activity activity;
	private FrameLayout container;
	private AdSpaceManager manager;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
		AdConfig.getInstance().initialize(activity);
		AdConfig.getInstance().setAdListener(ListenerRecorder.record(AdListener.class, calls));
		manager = AdConfig.getInstance().getAdSpaceManager();
	}

	private void cacheAdUnit(String adSpace) {
		// An ad unit of one AdFrame for the space, added to the request cache so that fetchAd for
		// that space finds it there.
		AdTracker adUnit = new AdTracker(adSpace, Collections.singletonList(new AdFrame(0, null, adSpace)));
		manager.getRequestCache().addAdUnits(Collections.singletonList(adUnit), 0);
	}

	@Test
	public void fetchWithACachedAdUnitGetsReadyAndDisplayRendersIt() {
		cacheAdUnit("cached");

		manager.fetchAd(activity, "cached", container, AdSize.BANNER_BOTTOM, false);
		// Runs whatever was posted to the paused main looper, so queued callbacks reach the calls
		// list before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("spaceDidReceiveAd cached"), calls);

		manager.displayAd(activity, "cached", container);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("spaceDidReceiveAd cached", "shouldDisplayAd cached WEB_BANNER", "onRendered cached"), calls);
		assertEquals(1, container.getChildCount());
		// Displaying uses up the cached ad: once it has rendered, the space is no longer ready.
		assertFalse(manager.isAdReady("cached"));
	}

	@Test
	public void fetchWithoutNetworkFails() {
		cacheAdUnit("offline");
		// No active network info: the fetch is expected to fail even though an ad unit is cached
		// for the space.
		shadowOf((ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		manager.fetchAd(activity, "offline", container, AdSize.BANNER_BOTTOM, false);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("spaceDidFailToReceiveAd offline"), calls);
		assertFalse(manager.isAdReady("offline"));
	}

	@Test
	public void fetchWithoutAdSizeAsksTheServerAndFailsWhenItSendsNothing() throws Exception {
		manager.fetchAd(activity, "nosize", container, null, false);
		// The server-backed fetch takes real time, so the loop polls up to 50 times, 100 ms apart
		// (about 5 s), idling the main looper each time until a callback arrives.
		for (int i = 0; i < 50 && calls.isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(Arrays.asList("spaceDidFailToReceiveAd nosize"), calls);
	}
}
