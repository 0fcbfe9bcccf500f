/*
 * Implements InMobi's interstitial listener interface and keeps a reference to the interstitial it
 * was built with.
 */
package com.adapter.mediation;

import com.inmobi.androidsdk.IMAdInterstitialListener;

final class InMobiInterstitialListenerAdapter implements IMAdInterstitialListener
{
    InMobiInterstitialListenerAdapter(InMobiInterstitialAd interstitial)
    {
        this.interstitial = interstitial;
    }

    final InMobiInterstitialAd interstitial;
}
