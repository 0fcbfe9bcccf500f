/*
 * Translates interstitial events from the ad space layer into calls on the adapter's interstitial
 * listener. It looks the listener up through the adapter's static accessor on each event, so a
 * null listener is simply skipped. A failed load is reported with an error code from the adapter's
 * mapper and then destroys the adapter, while the other events only forward.
 */
package com.google.ads.mediation.flurry.impl;

import com.google.ads.mediation.flurry.FlurryAdapter;

public final class InterstitialListenerAdapter implements InterstitialAdListener {
    final FlurryAdapter adapter;

    private InterstitialListenerAdapter(FlurryAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The marker argument only separates this public constructor from the private one.
     */
    public InterstitialListenerAdapter(FlurryAdapter adapter, ConstructorMarker marker) {
        this(adapter);
    }

    @Override
    public void onLeftApplication(InterstitialAd ad) {
        AdLogger.debug(FlurryAdapter.getTag(), "onInterstitialAdApplicationExited received");

        if (FlurryAdapter.getInterstitialListener(this.adapter) != null) {
            FlurryAdapter.getInterstitialListener(this.adapter).onLeaveApplication(this.adapter);
        }
    }

    @Override
    public void onFailedToReceive(InterstitialAd ad, AdErrorType type) {
        AdLogger.debug(FlurryAdapter.getTag(), "onInterstitialAdContentFailedToReceive received");

        if (FlurryAdapter.getInterstitialListener(this.adapter) != null) {
            FlurryAdapter.getInterstitialListener(this.adapter).onFailedToReceiveAd(adapter,
                FlurryAdapter.getErrorMapper(this.adapter).toErrorCode(type));
        }

        // The adapter is torn down on every failure, whether or not a listener was notified.
        this.adapter.destroy();
    }

    @Override
    public void onClosed(InterstitialAd ad) {
        AdLogger.debug(FlurryAdapter.getTag(), "onInterstitialAdScreenClosed received");

        if (FlurryAdapter.getInterstitialListener(this.adapter) != null) {
            FlurryAdapter.getInterstitialListener(this.adapter).onDismissScreen(this.adapter);
        }
    }

    @Override
    public void onOpened(InterstitialAd ad) {
        AdLogger.debug(FlurryAdapter.getTag(), "onInterstitialAdScreenOpened received");

        if (FlurryAdapter.getInterstitialListener(this.adapter) != null) {
            FlurryAdapter.getInterstitialListener(this.adapter).onPresentScreen(this.adapter);
        }
    }

    @Override
    public void onReceived(InterstitialAd ad) {
        AdLogger.debug(FlurryAdapter.getTag(), "onInterstitialAdReceived received");

        if (FlurryAdapter.getInterstitialListener(this.adapter) != null) {
            FlurryAdapter.getInterstitialListener(this.adapter).onReceivedAd(this.adapter);
        }
    }
}
