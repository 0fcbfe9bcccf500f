package com.adapter.mediation;

import com.adapter.ads.internal.core.data.protocol.model.AdTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry SDK's cache of served ad units: a queue of units per ad space, oldest first. It keeps no
 * request counts, entries or limits.
 */
public class AdUnitCache {
	private final Map units = new HashMap();

	/**
	 * Each unit goes to the queue of the ad space it was served for; the orientation is not kept.
	 */
	public synchronized void addAdUnits(List adUnits, int orientation) {
		for (Object adUnit : adUnits) {
			String adSpace = ((AdTracker)adUnit).getAdSpace();
			List queue = (List)units.get(adSpace);
			if (queue == null) {
				queue = new LinkedList();
				units.put(adSpace, queue);
			}
			queue.add(adUnit);
		}
	}

	public synchronized boolean hasAdUnits(String adSpace) {
		List queue = (List)units.get(adSpace);
		return queue != null && !queue.isEmpty();
	}

	public synchronized AdTracker pollAdUnit(String adSpace) {
		return hasAdUnits(adSpace) ? (AdTracker)((List)units.get(adSpace)).remove(0) : null;
	}

	public synchronized List getAdUnits(String adSpace, int first, int second) {
		List queue = (List)units.get(adSpace);
		return queue != null ? new ArrayList(queue) : new ArrayList();
	}

	public synchronized void removeRequest(String adSpace) {
		units.remove(adSpace);
	}

	public synchronized void clear() {
		units.clear();
	}

	public void addRequestCount(String adSpace, int count) {
	}

	public void addRequestEntry(String adSpace, String entry) {
	}

	public void setRequestLimit(String adSpace) {
	}
}
