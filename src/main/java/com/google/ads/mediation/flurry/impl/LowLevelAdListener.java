/*
 * Receives the Flurry SDK's callbacks for all ad spaces through one listener instance and routes
 * each one to the ad space listener the session manager holds for that id. Each event looks the
 * listener up anew, so events for an ad space with no registered listener are dropped.
 */
package com.google.ads.mediation.flurry.impl;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;

final class LowLevelAdListener implements FlurryAdListener {
    final AdSessionManager manager;

    LowLevelAdListener(AdSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean shouldDisplayAd(String adSpaceId, FlurryAdType type) {
        AdLogger.debug(AdSessionManager.TAG, "shouldDisplayAd recevied from low level FlurryAgent session");

        return true;
    }

    @Override
    public void spaceDidFailToReceiveAd(String adSpaceId) {
        AdLogger.debug(AdSessionManager.TAG, "spaceDidFailToReceiveAd recevied from low level FlurryAgent session");

        AdSpaceListener listener = manager.getListener(adSpaceId);
        if (listener != null) {
            listener.onFailedToReceive(adSpaceId, AdErrorType.NO_FILL);
        }
    }

    @Override
    public void spaceDidReceiveAd(String adSpaceId) {
        AdLogger.debug(AdSessionManager.TAG, "spaceDidReceiveAd recevied from low level FlurryAgent session");

        AdSpaceListener listener = manager.getListener(adSpaceId);
        if (listener != null) {
            listener.onReceived(adSpaceId);
        }
    }

    @Override
    public void onRendered(String adSpaceId) {
    }

    @Override
    public void onRenderFailed(String adSpaceId) {
        AdLogger.debug(AdSessionManager.TAG, "onRenderFailed recevied from low level FlurryAgent session");

        AdSpaceListener listener = manager.getListener(adSpaceId);
        if (listener != null) {
            listener.onFailedToReceive(adSpaceId, AdErrorType.INTERNAL_ERROR);
        }
    }

    @Override
    public void onAdOpened(String adSpaceId) {
        AdLogger.debug(AdSessionManager.TAG, "onAdOpened recevied from low level FlurryAgent session");

        AdSpaceListener listener = manager.getListener(adSpaceId);
        if (listener != null) {
            listener.onOpened(adSpaceId);
        }
    }

    @Override
    public void onAdClicked(String adSpaceId) {
        AdLogger.debug(AdSessionManager.TAG, "onAdClicked recevied from low level FlurryAgent session");

        AdSpaceListener listener = manager.getListener(adSpaceId);
        if (listener != null) {
            listener.onClicked(adSpaceId);
        }
    }

    @Override
    public void onAdClosed(String adSpaceId) {
        AdLogger.debug(AdSessionManager.TAG, "onAdClosed recevied from low level FlurryAgent session");

        AdSpaceListener listener = manager.getListener(adSpaceId);
        if (listener != null) {
            listener.onClosed(adSpaceId);
        }
    }

    @Override
    public void onApplicationExit(String adSpaceId) {
        AdLogger.debug(AdSessionManager.TAG, "onApplicationExit recevied from low level FlurryAgent session");

        AdSpaceListener listener = manager.getListener(adSpaceId);
        if (listener != null) {
            listener.onLeftApplication(adSpaceId);
        }
    }

    @Override
    public void onVideoCompleted(String adSpaceId) { }
}
