/*
 * Drives FlurryAdapter's banner path under Robolectric. Each test seeds the SDK's shared request
 * cache with ad units for an ad space through cacheAdUnits. It then requests a banner with a
 * listener whose calls ListenerRecorder writes as strings into a list, runs the main looper with
 * idle and compares the recorded calls. The cache hangs off AdConfig.getInstance(), so ad space
 * names differ between tests and adapters are destroyed to release their ad space.
 */
package com.google.ads.mediation.flurry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.adapter.ads.internal.core.AdConfig;
import com.adapter.ads.internal.core.data.protocol.model.AdFrame;
import com.adapter.ads.internal.core.data.protocol.model.AdTracker;
import com.adapter.mediation.ListenerRecorder;
import com.google.ads.AdRequest;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.MediationBannerListener;
import com.google.ads.mediation.MediationServerParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlurryAdapterTest {
	/**
	 * JUnit makes a new test instance per test, so each test gets its own set-up activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Keys come from the adapter's own constants, so the map holds exactly the names the adapter
	 * reads.
	 */
	static MediationServerParameters parameters(String apiKey, String adSpace) {
		Map parameters = new HashMap();
		parameters.put(FlurryAdapter.PROJECT_API_KEY, apiKey);
		parameters.put(FlurryAdapter.AD_SPACE_NAME, adSpace);
		return new MediationServerParameters(parameters);
	}

	static MediationAdRequest request() {
		return new MediationAdRequest(30, AdRequest.Gender.FEMALE, null, Collections.singleton("pictures"), true);
	}

	/**
	 * The stand-in SDK has no ad server: an ad space is served from the ad units in its cache.
	 */
	static void cacheAdUnits(String adSpace, int count) {
		List adUnits = new ArrayList();
		for (int i = 0; i < count; i++) {
			// Each unit has one frame whose text is the ad space plus its index, for example
			// "shared0" and "shared1", so cached units for one space are distinct.
			adUnits.add(new AdTracker(adSpace, Collections.singletonList(new AdFrame(0, null, adSpace + i))));
		}
		AdConfig.getInstance().getAdSpaceManager().getRequestCache().addAdUnits(adUnits, 0);
	}

	private FlurryAdapter requestBanner(List<String> calls, String apiKey, String adSpace) {
		FlurryAdapter adapter = new FlurryAdapter();
		adapter.requestBannerAd(ListenerRecorder.record(MediationBannerListener.class, calls), activity, parameters(apiKey, adSpace), request());
		return adapter;
	}

	private static void idle() {
		// Runs what has been posted to the main looper; the listener calls asserted below only
		// arrive once this runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerIsReceivedAndShownInTheBannerView() {
		List<String> calls = new ArrayList<String>();
		cacheAdUnits("banner", 1);

		FlurryAdapter adapter = requestBanner(calls, "key", "banner");
		idle();

		assertEquals(Arrays.asList("onReceivedAd"), calls);
		// The banner view holds exactly one child once an ad is received.
		assertEquals(1, ((ViewGroup)adapter.getBannerView()).getChildCount());
		adapter.destroy();
	}

	@Test
	public void noFillIsReportedAsNoFillAndDestroysTheAdapter() throws InterruptedException {
		List<String> calls = new ArrayList<String>();
		// Nothing is cached for "unfilled", so this request goes on to the background fetch.
		requestBanner(calls, "key", "unfilled");
		// the fetch from the ad server runs in the background
		for (int i = 0; i < 3000 && calls.isEmpty(); i++) {
			// Waits up to 3000 rounds of 10 ms, about 30 seconds, and stops at the first recorded
			// call. It idles every round so a callback posted from the background thread gets
			// delivered.
			Thread.sleep(10);
			idle();
		}
		assertEquals(Arrays.asList("onFailedToReceiveAd NO_FILL"), calls);

		// destroyed: its request no longer holds the ad space
		List<String> nextCalls = new ArrayList<String>();
		// The space is seeded only now, so a fill here comes from the new request, which the
		// destroyed adapter no longer blocks.
		cacheAdUnits("unfilled", 1);
		FlurryAdapter next = requestBanner(nextCalls, "key", "unfilled");
		idle();
		assertEquals(Arrays.asList("onReceivedAd"), nextCalls);
		next.destroy();
	}

	@Test
	public void secondRequestForTheSameAdSpaceWaitsForTheFirst() {
		List<String> firstCalls = new ArrayList<String>();
		List<String> secondCalls = new ArrayList<String>();
		cacheAdUnits("shared", 2);

		FlurryAdapter first = requestBanner(firstCalls, "key", "shared");
		FlurryAdapter second = requestBanner(secondCalls, "key", "shared");
		idle();
		assertEquals(Arrays.asList("onReceivedAd"), firstCalls);
		// Two units are cached, yet the second request gets nothing while the first adapter holds
		// the ad space.
		assertEquals(Arrays.asList(), secondCalls);

		// Destroying the first adapter frees the space, and the idle that follows lets the waiting
		// request finish.
		first.destroy();
		idle();
		assertEquals(Arrays.asList("onReceivedAd"), secondCalls);
		second.destroy();
	}

	@Test
	public void secondApiKeyForTheSameContextIsAnInvalidRequest() {
		List<String> calls = new ArrayList<String>();
		cacheAdUnits("first-key", 1);
		// The first adapter stays alive, binding key-1 to this activity. The second request is
		// checked without any idle, so its failure is reported during the request call itself.
		FlurryAdapter first = requestBanner(new ArrayList<String>(), "key-1", "first-key");

		requestBanner(calls, "key-2", "second-key");

		assertEquals(Arrays.asList("onFailedToReceiveAd INVALID_REQUEST"), calls);
		first.destroy();
	}
}
