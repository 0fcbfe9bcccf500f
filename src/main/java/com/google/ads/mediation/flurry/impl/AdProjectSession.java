/*
 * Ties one project key and Android context to the shared session manager, so start and stop can be
 * called repeatedly while the project is registered at most once per start. The started flag
 * guards both directions, so stop without a prior successful start does nothing.
 */
package com.google.ads.mediation.flurry.impl;

import android.content.Context;

public final class AdProjectSession {
    private static final String TAG = AdProjectSession.class.getSimpleName();

    private final FlurryProjectInfo project;
    private final AdSessionManager sessionManager;

    private boolean started;

    public AdProjectSession(Context context, String projectKey, boolean debugEnabled) {
        this.project = new FlurryProjectInfo(context, projectKey, debugEnabled);

        this.sessionManager = AdSessionManager.getInstance();
    }

    public String getKey() {
        return project.getKey();
    }

    /**
     * The flag is set only after startProject returns, so if it throws the session stays unstarted
     * and a later call retries.
     */
    public void start() throws AdSessionException {
        if (!started) {
            AdLogger.debug(TAG, "start project for key: " + this.getKey());

            this.sessionManager.startProject(this.project);
            this.started = true;
        }
    }

    public void stop() {
        if (started) {
            AdLogger.debug(TAG, "stop project for key: " + this.getKey());

            this.started = false;
            this.sessionManager.stopProject(this.project);
        }
    }
}
