package com.bogdwellers.android.social.twitter.entity;

/**
 * Place.convert(Place[]) reads places.length, so this array must be non-null.
 */
public class GeoResponse$Result {
	public Place[] places;
}
