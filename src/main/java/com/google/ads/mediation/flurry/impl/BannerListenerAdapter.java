/*
 * Translates banner events from the ad space layer into calls on the adapter's banner listener,
 * reading the listener and other state through the adapter's static accessors at each event. A
 * failed load is reported with an error code from the adapter's mapper, and then the adapter is
 * torn down. A received ad also stops the banner's controller through a task posted to the banner
 * view, which takes that controller's request out of its ad space queue.
 */
package com.google.ads.mediation.flurry.impl;

import com.google.ads.mediation.flurry.FlurryAdapter;

/**
 * Forwards banner ad events to the adapter's banner listener; every event tolerates a null listener.
 */
public final class BannerListenerAdapter implements BannerAdListener {
    final FlurryAdapter adapter;

    private BannerListenerAdapter(FlurryAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The marker argument only distinguishes this public constructor from the private one.
     */
    public BannerListenerAdapter(FlurryAdapter adapter, ConstructorMarker marker) {
        this(adapter);
    }

    @Override
    public void onLeftApplication(BannerAd ad) {
        AdLogger.debug(FlurryAdapter.getTag(), "onBannerAdApplicationExited received");

        if (FlurryAdapter.getBannerListener(this.adapter) != null) {
            FlurryAdapter.getBannerListener(this.adapter).onLeaveApplication(this.adapter);
        }
    }

    @Override
    public void onFailedToReceive(BannerAd ad, AdErrorType type) {
        AdLogger.debug(FlurryAdapter.getTag(), "onBannerAdContentFailedToReceive received with error " + type);

        if (FlurryAdapter.getBannerListener(this.adapter) != null) {
            // The error type is converted by the adapter's mapper; a type with no mapping arrives
            // as a null error code.
            FlurryAdapter.getBannerListener(this.adapter).onFailedToReceiveAd(adapter,
                FlurryAdapter.getErrorMapper(this.adapter).toErrorCode(type));
        }

        // The adapter is destroyed even when no listener is set, so every failed load ends this
        // adapter.
        this.adapter.destroy();
    }

    @Override
    public void onClosed(BannerAd ad) {
        AdLogger.debug(FlurryAdapter.getTag(), "onBannerAdScreenClosed received");

        if (FlurryAdapter.getBannerListener(this.adapter) != null) {
            FlurryAdapter.getBannerListener(this.adapter).onDismissScreen(this.adapter);
        }
    }

    @Override
    public void onClicked(BannerAd ad) {
        AdLogger.debug(FlurryAdapter.getTag(), "onBannerAdClicked received");

        if (FlurryAdapter.getBannerListener(this.adapter) != null) {
            FlurryAdapter.getBannerListener(this.adapter).onClick(this.adapter);
        }
    }

    @Override
    public void onOpened(BannerAd ad) {
        AdLogger.debug(FlurryAdapter.getTag(), "onBannerAdScreenOpened received");

        if (FlurryAdapter.getBannerListener(this.adapter) != null) {
            FlurryAdapter.getBannerListener(this.adapter).onPresentScreen(this.adapter);
        }
    }

    @Override
    public void onReceived(BannerAd ad) {
        AdLogger.debug(FlurryAdapter.getTag(), "onBannerAdReceived received");

        // stop the banner space on the banner view's thread
        if (FlurryAdapter.getBannerSpaceController(this.adapter) != null && FlurryAdapter.getBannerView(this.adapter) != null) {
            // Posting does not wait for the stop, so the listener below may be notified before the
            // controller has stopped.
            FlurryAdapter.getBannerView(this.adapter).post(new BannerReceivedTask(this));
        }

        if (FlurryAdapter.getBannerListener(this.adapter) != null) {
            FlurryAdapter.getBannerListener(this.adapter).onReceivedAd(this.adapter);
        }
    }
}
