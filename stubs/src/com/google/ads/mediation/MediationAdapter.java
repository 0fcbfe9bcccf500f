package com.google.ads.mediation;

/**
 * Stand-in for the legacy AdMob SDK's mediation adapter type: what the mediation host calls on every adapter.
 */
public interface MediationAdapter {
	void destroy();
}
