/*
 * Fills a params object from a ParamSpec: each required key is looked up with lookupValue and set
 * with setParam, then each optional key is set only when a value is found.
 */
package com.bogdwellers.android.model;

public abstract class ParamBuilder {
	private ParamSpec spec;

	public ParamBuilder(ParamSpec spec) {
		this.spec = spec;
	}

	public void fill(Object params) {
		String[] required = spec.getRequired();
		if (required != null) {
			for (String key : required) {
				String value = lookupValue(key);
				// A missing required value throws at once, and any parameters already set stay in
				// params.
				if (value == null) {
					throw new IllegalArgumentException(
							"Value missing for required '" + key + "' parameter!");
				}
				setParam(key, value, params);
			}
		}
		String[] optional = spec.getOptional();
		if (optional != null) {
			for (String key : optional) {
				String value = lookupValue(key);
				if (value != null) {
					setParam(key, value, params);
				}
			}
		}
	}

	protected abstract String lookupValue(String key);

	protected abstract void setParam(String key, String value, Object params);
}
