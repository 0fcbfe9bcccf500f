/*
 * Receives the ad-space events an InterstitialAd forwards, each with the ad; unlike the banner's
 * listener, it has no click event.
 */
package com.google.ads.mediation.flurry.impl;

/**
 * Events of an interstitial ad.
 */
public interface InterstitialAdListener {
    void onReceived(InterstitialAd ad);

    void onFailedToReceive(InterstitialAd ad, AdErrorType type);

    void onOpened(InterstitialAd ad);

    void onClosed(InterstitialAd ad);

    void onLeftApplication(InterstitialAd ad);
}
