/*
 * Implements Jumptap's ad view listener for interstitials and keeps the interstitial controller
 * passed in at construction.
 */
package com.adapter.mediation;

import com.jumptap.adtag.JtAdViewListener;

final class JumptapAdViewListenerBridge implements JtAdViewListener
{
    JumptapAdViewListenerBridge(JumptapInterstitialController interstitial)
    {
        this.interstitial = interstitial;
    }

    final JumptapInterstitialController interstitial;
}
