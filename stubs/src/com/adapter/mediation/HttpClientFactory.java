package com.adapter.mediation;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * Stand-in for the Flurry SDK's HTTP client factory: a plain Apache HTTP client.
 */
final class HttpClientFactory {
	static HttpClient create(HttpParams params) {
		return new DefaultHttpClient(params);
	}
}
