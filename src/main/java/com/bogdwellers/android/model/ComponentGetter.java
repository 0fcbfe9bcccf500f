/*
 * Reads one named Uri component through UriPipeline.getComponent; an unknown name yields null.
 */
package com.bogdwellers.android.model;

import android.net.Uri;

public class ComponentGetter {
	private String component;

	public ComponentGetter(String component) {
		this.component = component;
	}

	public String get(Uri src) {
		return UriPipeline.getComponent(src, component);
	}
}
