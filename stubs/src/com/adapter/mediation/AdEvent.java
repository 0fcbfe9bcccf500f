package com.adapter.mediation;

import android.content.Context;

import com.adapter.ads.internal.core.data.protocol.model.AdTracker;

import java.util.Map;

/**
 * Stand-in for the Flurry SDK's ad event (name, parameters, ad, target); the stand-in core handles none.
 */
public class AdEvent {
	public AdEvent(String name, Map params, Context context, AdTracker ad, AdEventTarget target, int frameIndex) {
	}
}
