package com.bogdwellers.android.social.twitter.entity;

/**
 * Describes the query by its type, its parameters and its URL.
 */
public class GeoResponse$Query {
	public String type;
	public GeoResponse$Query$Params params;
	public String url;
}
