package com.google.ads;

/**
 * Stand-in for the legacy AdMob SDK's ad request: only its error codes and genders, which the mediation
 * adapters report and read.
 */
public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	public enum Gender {
		UNKNOWN, MALE, FEMALE
	}
}
