package com.adapter.ads.internal.core.data.protocol.model;

import java.util.List;

/**
 * Stand-in for the Flurry ad protocol's ad response: the ad units, or the server's errors.
 */
public class AdResponse {
	private final List adUnits;
	private final List errors;

	public AdResponse(List adUnits, List errors) {
		this.adUnits = adUnits;
		this.errors = errors;
	}

	public List getAdUnits() {
		return adUnits;
	}

	public List getErrors() {
		return errors;
	}
}
