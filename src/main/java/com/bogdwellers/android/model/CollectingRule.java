/*
 * Pipeline rule that appends each value to a list under a fixed key in the pipeline's collected
 * map, creating the list on first use, and returns the destination Uri unchanged.
 */
package com.bogdwellers.android.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectingRule extends ComponentRule {
	private String key;
	private Map collected;

	public CollectingRule(String key, UriPipeline pipeline) {
		super(null);
		this.key = key;
		// This is the pipeline's live map, not a copy, so applyChain clearing it also empties
		// these lists.
		this.collected = pipeline.getCollected();
	}

	@Override
	public Uri apply(String value, Uri dst) {
		List temp = (List) collected.get(key);
		if (temp == null) {
			temp = new ArrayList();
			collected.put(key, temp);
		}
		temp.add(value);
		return dst;
	}
}
