package com.adapter.mediation;

import android.content.Context;
import android.view.ViewGroup;

import com.adapter.ads.internal.core.AdConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry SDK's registry of banner views: one per ad space, added to its container when made.
 */
class AdViewRegistry {
	private final Map views = new HashMap();

	synchronized BannerAdView createAdView(AdConfig config, Context context, ViewGroup viewGroup, String adSpace) {
		BannerAdView view = new BannerAdView(context, viewGroup);
		viewGroup.addView(view);
		views.put(adSpace, view);
		return view;
	}

	synchronized BannerAdView getAdView(String adSpace) {
		return (BannerAdView)views.get(adSpace);
	}

	synchronized void removeAdView(BannerAdView view) {
		views.values().remove(view);
	}

	synchronized Collection getAdViews(Context context) {
		List found = new ArrayList();
		for (Iterator i = views.values().iterator(); i.hasNext();) {
			BannerAdView view = (BannerAdView)i.next();
			if (view.getContext() == context) {
				found.add(view);
			}
		}
		return found;
	}
}
