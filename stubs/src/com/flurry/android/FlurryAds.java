package com.flurry.android;

import android.content.Context;
import android.view.ViewGroup;

import com.adapter.ads.AdListener;
import com.adapter.ads.AdSize;
import com.adapter.ads.AdType;
import com.adapter.ads.internal.core.AdConfig;

import java.util.Map;

/**
 * Stand-in for the Flurry SDK's ads API (FlurryAds; com.a.a.f in the first commit): fetch, display and remove go
 * to the SDK's ad-space manager (com.adapter.mediation.AdSpaceManager) through the stand-in ads core; the
 * targeting calls are taken and dropped.
 */
public final class FlurryAds {
	public static void initializeAds(Context context) {
		AdConfig.getInstance().initialize(context);
	}

	public static void setLocation(float latitude, float longitude) {
	}

	public static void setUserCookies(Map cookies) {
	}

	public static void enableTestAds(boolean enabled) {
	}

	public static void fetchAd(Context context, String adSpace, ViewGroup viewGroup, FlurryAdSize size) {
		AdConfig.getInstance().getAdSpaceManager().fetchAd(context, adSpace, viewGroup, AdSize.valueOf(size.name()), false);
	}

	public static void displayAd(Context context, String adSpace, ViewGroup viewGroup) {
		AdConfig.getInstance().getAdSpaceManager().displayAd(context, adSpace, viewGroup);
	}

	public static void removeAd(Context context, String adSpace, ViewGroup viewGroup) {
		AdConfig.getInstance().getAdSpaceManager().removeAd(context, adSpace);
	}

	/**
	 * Only five callbacks are forwarded: onAdOpened, onAdClicked, onAdClosed, onApplicationExit
	 * and onVideoCompleted never reach the listener here, while Flurry calls them on those ad
	 * events.
	 */
	public static void setAdListener(final FlurryAdListener listener) {
		AdConfig.getInstance().setAdListener(listener == null ? null : new AdListener() {
			public boolean shouldDisplayAd(String adSpace, AdType type) {
				return listener.shouldDisplayAd(adSpace, FlurryAdType.valueOf(type.name()));
			}

			public void spaceDidFailToReceiveAd(String adSpace) {
				listener.spaceDidFailToReceiveAd(adSpace);
			}

			public void spaceDidReceiveAd(String adSpace) {
				listener.spaceDidReceiveAd(adSpace);
			}

			public void onRendered(String adSpace) {
				listener.onRendered(adSpace);
			}

			public void onRenderFailed(String adSpace) {
				listener.onRenderFailed(adSpace);
			}
		});
	}
}
