/*
 * Holds a request code together with its Uri and ParamSpec, and exposes the Uri and spec through
 * getters.
 */
package com.bogdwellers.android.model;

import android.net.Uri;

public class RequestInfo {
	private int code;
	private Uri uri;
	private ParamSpec params;

	public RequestInfo(int code, Uri uri, ParamSpec params) {
		this.code = code;
		this.uri = uri;
		this.params = params;
	}

	public Uri getUri() {
		return uri;
	}

	public ParamSpec getParams() {
		return params;
	}
}
