package com.adapter.core;

import android.content.Context;
import android.widget.LinearLayout;

import com.adapter.core.data.config.AdData;
import com.adapter.mediation.AdCreative;

/**
 * Stand-in for the Flurry SDK's base of network adapters that show their ad in a view: the layout that holds
 * the network's view, built for one creative.
 */
public abstract class BaseAdView extends LinearLayout {
	private final AdCreative adCreative;

	public BaseAdView(Context context, AdData adData, AdCreative adCreative, AdCreativeListener listener) {
		super(context);
		this.adCreative = adCreative;
	}

	public AdCreative getAdCreative() {
		return adCreative;
	}

	public abstract void loadAd();
}
