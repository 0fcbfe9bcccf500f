package com.google.ads.mediation.flurry.impl;

/**
 * Events of one ad space controller, for the ad that owns it.
 */
public interface AdSpaceCallback {
    void onReceived(AdSpaceController controller);

    void onFailedToReceive(AdSpaceController controller, AdErrorType type);

    void onOpened(AdSpaceController controller);

    void onClicked(AdSpaceController controller);

    void onClosed(AdSpaceController controller);

    void onLeftApplication(AdSpaceController controller);
}
