/*
 * Listener that keeps a reference to the AdMobBanner it was built for.
 */
package com.adapter.mediation;

import com.google.ads.AdListener;

final class AdMobAdapterListener implements AdListener {

  final AdMobBanner owner;

  AdMobAdapterListener(final AdMobBanner owner_) {
    super();
    owner = owner_;
  }

}
