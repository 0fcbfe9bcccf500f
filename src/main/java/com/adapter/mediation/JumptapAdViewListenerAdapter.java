/*
 * Implements Jumptap's ad view listener and keeps the banner controller passed in at construction.
 */
package com.adapter.mediation;

import com.jumptap.adtag.JtAdViewListener;

final class JumptapAdViewListenerAdapter implements JtAdViewListener
{
    JumptapAdViewListenerAdapter(JumptapBannerController banner)
    {
        this.banner = banner;
    }

    final JumptapBannerController banner;
}
