/*
 * Listener that keeps a reference to its owning AdMobAdapter.
 */
package com.adapter.mediation;

import com.google.ads.AdListener;

final class AdMobListener implements AdListener {

  final AdMobAdapter owner;

  AdMobListener(final AdMobAdapter owner_) {
    super();
    owner = owner_;
  }

}
