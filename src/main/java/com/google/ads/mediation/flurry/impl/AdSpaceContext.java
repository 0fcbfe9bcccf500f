package com.google.ads.mediation.flurry.impl;

import android.content.Context;
import android.view.ViewGroup;

/**
 * What the Flurry SDK needs for one ad space: the context, the space's config and the container the ad shows in.
 */
public final class AdSpaceContext {
    private final Context context;
    private final AdSpaceConfig config;
    private final ViewGroup container;

    /**
     * Keeps the three values as given; none of them is checked for null here.
     */
    public AdSpaceContext(Context context, AdSpaceConfig config, ViewGroup container) {
        this.context = context;
        this.config = config;
        this.container = container;
    }

    public Context getContext() {
        return context;
    }

    public AdSpaceConfig getConfig() {
        return config;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
