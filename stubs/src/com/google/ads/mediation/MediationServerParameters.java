package com.google.ads.mediation;

import java.util.Map;

/**
 * Stand-in for the legacy AdMob SDK's server parameters: the name/value pairs the mediation configuration holds
 * for one network.
 */
public class MediationServerParameters {
	private final Map parameters;

	public MediationServerParameters(Map parameters) {
		this.parameters = parameters;
	}

	public String get(String name) {
		return (String)parameters.get(name);
	}
}
