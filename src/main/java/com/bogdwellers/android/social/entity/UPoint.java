/*
 * An immutable latitude and longitude pair. It is serializable, so UMessage can write it into
 * parcels and UPlace can hold it; UArea extends it.
 */
package com.bogdwellers.android.social.entity;

import java.io.Serializable;

/**
 * A geographic position in degrees.
 */
public class UPoint implements Serializable {
	private static final long serialVersionUID = 1L;
	private final double latitude;
	private final double longitude;

	public UPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
