/*
 * Receives the ad-space events a BannerAd forwards, each with the banner itself; onReceived comes
 * after the banner is shown.
 */
package com.google.ads.mediation.flurry.impl;

/**
 * Events of a banner ad.
 */
public interface BannerAdListener {
    void onReceived(BannerAd ad);

    void onFailedToReceive(BannerAd ad, AdErrorType type);

    void onOpened(BannerAd ad);

    void onClicked(BannerAd ad);

    void onClosed(BannerAd ad);

    void onLeftApplication(BannerAd ad);
}
