package com.bogdwellers.android.social.twitter.entity;

/**
 * Pairs the description of the query with the places it returned.
 */
public class GeoResponse {
	public GeoResponse$Query query;
	public GeoResponse$Result result;
}
