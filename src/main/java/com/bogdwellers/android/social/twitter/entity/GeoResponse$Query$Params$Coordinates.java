package com.bogdwellers.android.social.twitter.entity;

/**
 * Holds a typed coordinate array; its length is never checked here.
 */
public class GeoResponse$Query$Params$Coordinates {
	public String type;
	public double[] coordinates;
}
