/*
 * Component rule that formats the incoming value into a template with String.format and writes the
 * result into its component of the destination Uri.
 */
package com.bogdwellers.android.model;

import android.net.Uri;

import java.util.Locale;

public class FormatRule extends ComponentRule {
	private String format;
	private Locale locale;

	public FormatRule(String component) {
		this(component, null);
	}

	public FormatRule(String dst, String format) {
		this(dst, format, Locale.US);
	}

	public FormatRule(String component, String format, Locale locale) {
		super(component);
		this.format = format;
		this.locale = locale;
	}

	@Override
	public Uri apply(String value, Uri dst) {
		// With no format, the destination's current component is the template: path "/items/%s"
		// and value "42" give "/items/42".
		String base = (format != null) ? format : UriPipeline.getComponent(dst, getComponent());
		if (base == null) {
			throw new IllegalStateException("No base-string could be found for formatting!");
		}
		return super.apply(String.format(locale, base, value), dst);
	}
}
