package com.bogdwellers.android.model;

import android.net.Uri;

/**
 * A request that may optionally be associated with a label and can be
 * enabled or disabled.
 */
public class ModelRequest extends RequestSpec {
	private String label;
	private boolean enabled;

	/**
	 * Defaults to a GET with no body parameters, no pipeline and no label, and starts enabled.
	 */
	public ModelRequest(int id, Uri uri, ParamSpec params) {
		this(id, uri, "GET", params, null);
	}

	public ModelRequest(int id, Uri uri, String method, ParamSpec params, ParamSpec bodyParams) {
		this(id, uri, method, params, bodyParams, null);
	}

	public ModelRequest(int id, Uri uri, String method, ParamSpec params, ParamSpec bodyParams,
			UriPipeline pipeline) {
		// Requests built through the shorter constructors always start enabled and unlabelled.
		this(id, uri, method, params, bodyParams, pipeline, null, true);
	}

	public ModelRequest(int id, Uri uri, String method, ParamSpec params, ParamSpec bodyParams,
			UriPipeline pipeline, String label, boolean enabled) {
		super(id, uri, method, params, bodyParams, pipeline);
		this.label = label;
		this.enabled = enabled;
	}

	public String getLabel() {
		return label;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
