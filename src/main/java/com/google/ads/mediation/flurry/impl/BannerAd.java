/*
 * Adapts one ad-space controller to a banner. The constructor creates a controller that reports
 * back to this object, load starts it, and destroy hides and stops it. Each controller callback is
 * forwarded to the listener with the banner in place of the controller.
 */
package com.google.ads.mediation.flurry.impl;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A banner in one ad space: shown in its container as soon as it is received. Its controller holds it only
 * weakly, so its owner must keep it.
 */
public final class BannerAd implements AdSpaceCallback {
    /**
     * Created in the constructor and used for the banner's whole life; getController hands out
     * this same instance.
     */
    private final AdSpaceController controller;
    private final BannerAdListener listener;

    public BannerAd(Context context, String projectKey, AdSpaceConfig config, ViewGroup container, BannerAdListener listener) {
        this.controller = new AdSpaceController(context, projectKey, config, container, this);
        this.listener = listener;
    }

    public AdSpaceController getController() {
        return controller;
    }

    public void load() {
        controller.start();
    }

    public void destroy() {
        // Hides before stopping, the reverse of the show that onReceived performs.
        controller.hide();
        controller.stop();
    }

    @Override
    public void onReceived(AdSpaceController controller) {
        // The banner is shown before the listener is told, so the listener's onReceived always
        // comes after show.
        controller.show();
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
        listener.onClicked(this);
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
