/*
 * Stops the adapter's banner controller when run. It reads the controller at run time rather than
 * when the task was posted, so a controller cleared in between is skipped.
 */
package com.google.ads.mediation.flurry.impl;

import com.google.ads.mediation.flurry.FlurryAdapter;

class BannerReceivedTask implements Runnable {
    final BannerListenerAdapter owner;

    BannerReceivedTask(BannerListenerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (FlurryAdapter.getBannerSpaceController(this.owner.adapter) != null) {
            FlurryAdapter.getBannerSpaceController(this.owner.adapter).stop();
        }
    }
}
