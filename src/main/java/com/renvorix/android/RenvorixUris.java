package com.renvorix.android;

import android.net.Uri;

public class RenvorixUris
{
	public static final Uri searchUri = Uri.parse("http://picstream.example/search");
	public static final Uri timelineUri = Uri.parse("http://picstream.example/timeline");
	public static final Uri favoritesUri = Uri.parse("http://picstream.example/favorites");
	public static final Uri listUri = Uri.parse("http://picstream.example/list");
	public static final Uri followersUri = Uri.parse("http://picstream.example/followers");
	public static final Uri followingUri = Uri.parse("http://picstream.example/following");
	public static final Uri trendsUri = Uri.parse("http://picstream.example/trends");
	public static final Uri placeUri = Uri.parse("http://picstream.example/place");
	public static final Uri userUri = Uri.parse("http://picstream.example/user");
	public static final Uri userTimelineUri = Uri.parse("http://picstream.example/user/timeline");
	public static final Uri mapUri = Uri.parse("http://picstream.example/map");
	public static final Uri savedSearchesUri = Uri.parse("http://picstream.example/savedsearches");
	
	/**
	 * App-scheme URIs; here the path word sits in the host position, so "search" and "user" are
	 * hosts, not paths.
	 */
	public static final Uri searchAppUri = Uri.parse("renvorix://search");
	public static final Uri userAppUri = Uri.parse("renvorix://user");
	
	public static final Uri searchByRadius(int radius)
	{
		Uri.Builder builder = searchUri.buildUpon();
		builder.appendQueryParameter("q", "");
		builder.appendQueryParameter("radius", String.valueOf(radius));
		return builder.build();
	}
	
	/**
	 * Parameters go in the order q, lat, lon, radius, with doubles written by String.valueOf, so
	 * 52.5 becomes "52.5".
	 */
	public static final Uri searchNearby(double lat, double lon, int radius)
	{
		Uri.Builder builder = searchUri.buildUpon();
		builder.appendQueryParameter("q", "");
		builder.appendQueryParameter("lat", String.valueOf(lat));
		builder.appendQueryParameter("lon", String.valueOf(lon));
		builder.appendQueryParameter("radius", String.valueOf(radius));
		return builder.build();
	}
	
	/**
	 * appendQueryParameter percent-encodes the value, so a query with spaces or & stays one q
	 * parameter.
	 */
	public static final Uri search(String query)
	{
		Uri.Builder builder = searchUri.buildUpon();
		builder.appendQueryParameter("q", query);
		return builder.build();
	}
	
	/**
	 * favoritesOf, userTimelineOf, followersOf and followingOf all key the user by user_id; only
	 * the base path differs.
	 */
	public static final Uri favoritesOf(String user)
	{
		Uri.Builder builder = favoritesUri.buildUpon();
		builder.appendQueryParameter("user_id", user);
		return builder.build();
	}
	
	public static final Uri listOf(String listId)
	{
		Uri.Builder builder = listUri.buildUpon();
		builder.appendQueryParameter("list_id", listId);
		return builder.build();
	}
	
	public static final Uri userTimelineOf(String user)
	{
		Uri.Builder builder = userTimelineUri.buildUpon();
		builder.appendQueryParameter("user_id", user);
		return builder.build();
	}

	/**
	 * Unlike searchNearby, no q or radius is added, only lat and lon.
	 */
	public static final Uri trendsAt(double lat, double lon)
	{
		Uri.Builder builder = trendsUri.buildUpon();
		builder.appendQueryParameter("lat", String.valueOf(lat));
		builder.appendQueryParameter("lon", String.valueOf(lon));
		return builder.build();
	}
	
	public static final Uri followersOf(String user)
	{
		Uri.Builder builder = followersUri.buildUpon();
		builder.appendQueryParameter("user_id", user);
		return builder.build();
	}
	
	public static final Uri followingOf(String user)
	{
		Uri.Builder builder = followingUri.buildUpon();
		builder.appendQueryParameter("user_id", user);
		return builder.build();
	}
}
