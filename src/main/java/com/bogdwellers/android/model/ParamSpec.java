/*
 * Holds the parameter names a request needs and the names it may take, plus an optional extras
 * map; the shorter constructors leave optional and extras null, which ParamBuilder skips.
 */
package com.bogdwellers.android.model;

import java.util.Map;

public class ParamSpec {
	private String[] required;
	private String[] optional;
	private Map extras;

	public ParamSpec(String[] required) {
		this(required, null);
	}

	public ParamSpec(String[] required, String[] optional) {
		this(required, optional, null);
	}

	public ParamSpec(String[] required, String[] optional, Map extras) {
		this.required = required;
		this.optional = optional;
		this.extras = extras;
	}

	public String[] getRequired() {
		return required;
	}

	public String[] getOptional() {
		return optional;
	}

	public Map getExtras() {
		return extras;
	}
}
