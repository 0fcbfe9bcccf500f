package com.google.ads.mediation.flurry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adapter.ads.AdListener;
import com.adapter.ads.AdSize;
import com.adapter.ads.internal.core.AdConfig;
import com.adapter.core.data.config.AdData;
import com.adapter.mediation.AdCreative;
import com.adapter.mediation.AdSpaceManager;
import com.adapter.mediation.InMobiInterstitialAd;
import com.adapter.mediation.ListenerRecorder;
import com.adapter.mediation.MobclixAdapter;
import com.adapter.sdk.data.model.event.stats.tracking.AdTracker;
import com.google.ads.mediation.MediationBannerListener;
import com.google.ads.mediation.MediationInterstitialListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start example (not part of the test suite): does the AdMob mediation host's part against the stand-in ad SDKs,
 * then drives the Flurry SDK's AdSpaceManager directly, printing the listener calls, and last does the SDK's part
 * for the bundled Mobclix and InMobi adapters. Run it with
 * mvn -q test -Dtest=FlurryMediationExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class FlurryMediationExample {
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> banner = new ArrayList<String>(), interstitial = new ArrayList<String>(), space = new ArrayList<String>();
		// The units are cached before the requests, so both are filled from the cache when the
		// looper runs.
		FlurryAdapterTest.cacheAdUnits("example-banner", 1);
		FlurryAdapterTest.cacheAdUnits("example-interstitial", 1);

		// the host creates the adapter by class name and requests a banner and an interstitial
		FlurryAdapter adapter = new FlurryAdapter();
		adapter.requestBannerAd(ListenerRecorder.record(MediationBannerListener.class, banner), activity,
			FlurryAdapterTest.parameters("example-key", "example-banner"), FlurryAdapterTest.request());
		adapter.requestInterstitialAd(ListenerRecorder.record(MediationInterstitialListener.class, interstitial), activity,
			FlurryAdapterTest.parameters("example-key", "example-interstitial"), FlurryAdapterTest.request());
		// Both fills are delivered here, and the interstitial is shown only after this, once it
		// has been received.
		shadowOf(Looper.getMainLooper()).idle();
		adapter.showInterstitial();
		// The lists are printed after destroy so that they include any calls it makes.
		adapter.destroy();
		System.out.println("banner listener: " + banner + "\ninterstitial listener: " + interstitial);

		// the Flurry SDK's own path: fetch an ad space, then display it in a container
		AdSpaceManager manager = AdConfig.getInstance().getAdSpaceManager();
		// The listener is set before fetchAd so that the fetch's calls are recorded.
		AdConfig.getInstance().setAdListener(ListenerRecorder.record(AdListener.class, space));
		FlurryAdapterTest.cacheAdUnits("example-space", 1);
		FrameLayout container = new FrameLayout(activity);
		// Fetch and display use the same ad space and container, and the looper run below delivers
		// both.
		manager.fetchAd(activity, "example-space", container, AdSize.BANNER_BOTTOM, false);
		manager.displayAd(activity, "example-space", container);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("ad space listener: " + space + "\nviews in the container: " + container.getChildCount());

		// the Flurry SDK's core creates a network's adapter for an ad unit that names that network
		MobclixAdapter mobclix = new MobclixAdapter(activity, new AdData(), new AdCreative(300, 250), null, new Bundle());
		mobclix.loadAd();
		// This expects loadAd to have added the ad view as the first child by the time it returns.
		System.out.println("Mobclix view for 300x250: " + mobclix.getChildAt(0).getClass().getSimpleName());
		Bundle inMobi = new Bundle();
		inMobi.putString("com.flurry.inmobi.MY_APP_ID", "example-app");
		// This AdConfig is written out in full because the imported AdConfig is a different class.
		new InMobiInterstitialAd(activity, new com.adapter.sdk.data.model.AdConfig(), new AdCreative(300, 250),
			new AdTracker(), inMobi).load();
		System.out.println("InMobi interstitial loaded");
	}
}
