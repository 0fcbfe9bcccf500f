package com.adapter.mediation;

import android.content.Context;

import com.adapter.sdk.data.model.AdConfig;
import com.adapter.sdk.data.model.event.stats.tracking.AdTracker;

/**
 * Stand-in for the Flurry SDK's base of network adapters that load an ad without a view of their own.
 */
public abstract class BaseAdAdapter {
	private final Context context;

	public BaseAdAdapter(Context context, AdConfig config, AdCreative creative, AdTracker tracker) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public abstract void load();
}
