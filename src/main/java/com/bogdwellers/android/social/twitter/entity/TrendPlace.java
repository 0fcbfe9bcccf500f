/*
 * Serializable trend location that converts into UPlace. Only its name, country, country code and
 * woeid are passed on, and placeType and url stay behind.
 */
package com.bogdwellers.android.social.twitter.entity;

import com.bogdwellers.android.social.entity.UPlace;
import com.bogdwellers.android.social.twitter.TwitterUtils;

import java.io.Serializable;

public class TrendPlace implements Serializable {
	private static final long serialVersionUID = -8308192645922242549L;
	public String name;
	public long woeid;
	public String countryCode;
	public PlaceType placeType;
	public String country;
	public String url;
	
	public UPlace produce() {
		return convert(this);
	}
	
	/**
	 * p must be non-null. Every other UPlace slot, including the point, is null, so the woeid is
	 * what identifies this place.
	 */
	public static final UPlace convert(TrendPlace p) {
		return new UPlace(p, TwitterUtils.network, p.name, null, p.country,
				p.countryCode, null, null, null, null, p.woeid, null);
	}

	public static class PlaceType implements Serializable {
		private static final long serialVersionUID = -6654840631369057936L;
		public String code;
		public String name;
	}
}
