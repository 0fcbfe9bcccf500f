package com.google.ads.mediation.flurry.impl;

import android.content.Context;

/**
 * One Flurry project: its api key, the context its session runs on, and whether the SDK logs.
 */
public final class FlurryProjectInfo {
    private final Context context;
    private final String key;
    private final boolean debug;

    /**
     * Values are kept as given; neither context nor key is checked for null here.
     */
    public FlurryProjectInfo(Context context, String key, boolean debug) {
        this.context = context;
        this.key = key;
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public boolean isDebug() {
        return debug;
    }
}
