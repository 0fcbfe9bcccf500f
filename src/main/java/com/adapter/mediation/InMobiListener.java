/*
 * Listener that keeps a reference to the InMobiBanner it serves.
 */
package com.adapter.mediation;

import com.inmobi.androidsdk.IMAdListener;

final class InMobiListener implements IMAdListener {

  final InMobiBanner owner;

  InMobiListener(final InMobiBanner owner_) {
    super();
    owner = owner_;
  }

}
