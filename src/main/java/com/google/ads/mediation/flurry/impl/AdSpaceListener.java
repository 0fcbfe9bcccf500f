package com.google.ads.mediation.flurry.impl;

/**
 * Events of one ad space, by ad space id, as the session manager routes them from the Flurry SDK.
 */
public interface AdSpaceListener {
    void onReceived(String adSpaceId);

    /**
     * Called instead of onReceived when the space gets no ad; type tells why.
     */
    void onFailedToReceive(String adSpaceId, AdErrorType type);

    void onOpened(String adSpaceId);

    void onClicked(String adSpaceId);

    void onClosed(String adSpaceId);

    void onLeftApplication(String adSpaceId);
}
