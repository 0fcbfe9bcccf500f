/*
 * Holds the naming, address and position parts of a place in final fields that only the private
 * constructor sets. One public constructor gives a name with a time zone, and the other gives a
 * full address with a point and leaves the time zone null. Only the name has a getter.
 */
package com.bogdwellers.android.social.entity;

import java.io.Serializable;

/**
 * A named place; any part may be null.
 */
public class UPlace implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Serializable source;
	private final UNetwork network;
	private final String name;
	private final String neighborhood;
	private final String country;
	private final String countryCode;
	private final String region;
	private final String city;
	private final String poi;
	private final String streetAddress;
	private final String timeZone;
	private final long woeid;
	private final UPoint point;

	/**
	 * Every part except source, network, name and time zone is null, and woeid is 0.
	 */
	public UPlace(Serializable source, UNetwork network, String name, String timeZone) {
		this(source, network, name, null, null, null, null, null, null, null, 0L, null, timeZone);
	}

	public UPlace(Serializable source, UNetwork network, String name, String neighborhood, String country,
			String countryCode, String region, String city, String poi, String streetAddress, long woeid,
			UPoint point) {
		// The time zone is left null.
		this(source, network, name, neighborhood, country, countryCode, region, city, poi, streetAddress, woeid,
				point, null);
	}

	private UPlace(Serializable source, UNetwork network, String name, String neighborhood, String country,
			String countryCode, String region, String city, String poi, String streetAddress, long woeid,
			UPoint point, String timeZone) {
		this.source = source;
		this.network = network;
		this.name = name;
		this.neighborhood = neighborhood;
		this.country = country;
		this.countryCode = countryCode;
		this.region = region;
		this.city = city;
		this.poi = poi;
		this.streetAddress = streetAddress;
		this.woeid = woeid;
		this.point = point;
		this.timeZone = timeZone;
	}

	public String getName() {
		return name;
	}
}
