package com.bogdwellers.android.social.twitter.entity;

/**
 * Accuracy, granularity and coordinates the query was made with.
 */
public class GeoResponse$Query$Params {
	public int accuracy;
	public String granularity;
	public GeoResponse$Query$Params$Coordinates coordinates;
}
