package com.google.ads.mediation;

import android.location.Location;

import com.google.ads.AdRequest;

import java.util.Set;

/**
 * Stand-in for the legacy AdMob SDK's mediation ad request: the targeting the host hands to an adapter.
 */
public class MediationAdRequest {
	private final Integer age;
	private final AdRequest.Gender gender;
	private final Location location;
	private final Set keywords;
	private final boolean testing;

	public MediationAdRequest(Integer age, AdRequest.Gender gender, Location location, Set keywords, boolean testing) {
		this.age = age;
		this.gender = gender;
		this.location = location;
		this.keywords = keywords;
		this.testing = testing;
	}

	public Integer getAgeInYears() {
		return age;
	}

	public AdRequest.Gender getGender() {
		return gender;
	}

	public Location getLocation() {
		return location;
	}

	public Set getKeywords() {
		return keywords;
	}

	public boolean isTesting() {
		return testing;
	}
}
