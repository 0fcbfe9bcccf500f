package com.adapter.mediation;

import android.content.Context;
import android.view.ViewGroup;

import com.adapter.ads.internal.core.AdConfig;
import com.adapter.ads.internal.core.data.protocol.model.AdTracker;

/**
 * Stand-in for the Flurry SDK's controller of one prepared ad unit; display shows it in a banner view in the
 * given container.
 */
public class AdController {
	private final AdTracker adUnit;

	public AdController(AdTracker adUnit) {
		this.adUnit = adUnit;
	}

	public AdTracker getAdUnit() {
		return adUnit;
	}

	public void display(Context context, ViewGroup viewGroup) {
		AdConfig core = AdConfig.getInstance();
		core.getAdSpaceManager().createAdView(core, context, viewGroup, adUnit.getAdSpace());
	}
}
