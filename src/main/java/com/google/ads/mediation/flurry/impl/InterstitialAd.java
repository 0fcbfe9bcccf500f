package com.google.ads.mediation.flurry.impl;

import android.content.Context;
import android.view.ViewGroup;

/**
 * An interstitial in one ad space: received first, shown when show() is called. Its controller holds it only
 * weakly, so its owner must keep it.
 */
public final class InterstitialAd implements AdSpaceCallback {
    private final AdSpaceController controller;
    private final InterstitialAdListener listener;

    /**
     * The listener is never checked for null; every event except clicks calls it.
     */
    public InterstitialAd(Context context, String projectKey, AdSpaceConfig config, ViewGroup container, InterstitialAdListener listener) {
        this.controller = new AdSpaceController(context, projectKey, config, container, this);
        this.listener = listener;
    }

    public void load() {
        controller.start();
    }

    /**
     * Unlike BannerAd, nothing is shown on receipt; the ad appears only through this call.
     */
    public void show() {
        controller.show();
    }

    /**
     * Hides before stopping, the same order as BannerAd.destroy().
     */
    public void destroy() {
        controller.hide();
        controller.stop();
    }

    @Override
    public void onReceived(AdSpaceController controller) {
        listener.onReceived(this);
    }

    @Override
    public void onFailedToReceive(AdSpaceController controller, AdErrorType type) {
        listener.onFailedToReceive(this, type);
    }

    @Override
    public void onOpened(AdSpaceController controller) {
        listener.onOpened(this);
    }

    @Override
    public void onClicked(AdSpaceController controller) {
        // An interstitial's listener has no click event.
    }

    @Override
    public void onClosed(AdSpaceController controller) {
        listener.onClosed(this);
    }

    @Override
    public void onLeftApplication(AdSpaceController controller) {
        listener.onLeftApplication(this);
    }
}
