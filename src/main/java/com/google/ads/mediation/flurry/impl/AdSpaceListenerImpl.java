/*
 * Bound to a single controller, this listener ignores the ad space id of each event and forwards
 * the event to that controller's callback. The callback is fetched from callbackRef on every
 * event, and the event is dropped when that yields null. Receiving an ad also marks the controller
 * visible.
 */
package com.google.ads.mediation.flurry.impl;

/**
 * Passes the events of a controller's ad space on to the controller's callback, if that is still alive.
 */
final class AdSpaceListenerImpl implements AdSpaceListener {
    /**
     * The controller whose events this listener forwards; it stays fixed for the listener's
     * lifetime.
     */
    private final AdSpaceController controller;

    AdSpaceListenerImpl(AdSpaceController controller) {
        this.controller = controller;
    }

    private AdSpaceCallback getCallback() {
        // Can be null once the referenced callback is gone, so every caller checks it before use.
        return (AdSpaceCallback)controller.callbackRef.get();
    }

    @Override
    public void onReceived(String adSpaceId) {
        // Only a space that has received an ad can be shown or hidden.
        controller.visible = true;

        AdSpaceCallback callback = getCallback();
        if (callback != null) {
            callback.onReceived(controller);
        }
    }

    @Override
    public void onFailedToReceive(String adSpaceId, AdErrorType type) {
        // A failure leaves the visible flag unchanged.
        AdSpaceCallback callback = getCallback();
        if (callback != null) {
            callback.onFailedToReceive(controller, type);
        }
    }

    @Override
    public void onOpened(String adSpaceId) {
        AdSpaceCallback callback = getCallback();
        if (callback != null) {
            callback.onOpened(controller);
        }
    }

    @Override
    public void onClicked(String adSpaceId) {
        AdSpaceCallback callback = getCallback();
        if (callback != null) {
            callback.onClicked(controller);
        }
    }

    @Override
    public void onClosed(String adSpaceId) {
        AdSpaceCallback callback = getCallback();
        if (callback != null) {
            callback.onClosed(controller);
        }
    }

    @Override
    public void onLeftApplication(String adSpaceId) {
        AdSpaceCallback callback = getCallback();
        if (callback != null) {
            callback.onLeftApplication(controller);
        }
    }
}
