package com.bogdwellers.android.model;

import android.net.Uri;

/**
 * Sets one component of a destination Uri; values can be decorated with
 * a prefix and suffix.
 */
public class ComponentRule {
	private String component;
	private String prefix;
	private String suffix;

	public ComponentRule(String component) {
		this.component = component;
	}

	public String getComponent() {
		return component;
	}

	/**
	 * Null prefix or suffix is skipped; apply() never calls this.
	 */
	protected String decorate(String value) {
		StringBuilder sb = new StringBuilder();
		if (prefix != null) {
			sb.append(prefix);
		}
		sb.append(value);
		if (suffix != null) {
			sb.append(suffix);
		}
		return sb.toString();
	}

	public Uri apply(String value, Uri dst) {
		return UriPipeline.setComponent(value, dst, component);
	}
}
