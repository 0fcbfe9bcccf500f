package com.adapter.mediation;

import java.util.List;

/**
 * Stand-in for the Flurry SDK's listener of ad unit cache changes.
 */
public interface AdCacheListener {
	void onCacheChanged(String adSpace, int first, int remaining, List adUnits);
}
