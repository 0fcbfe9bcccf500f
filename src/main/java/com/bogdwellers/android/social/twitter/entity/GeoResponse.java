/*
 * Data holder for a location lookup: the query (type, url, accuracy, granularity and a coordinates
 * point) and a result holding matching Place entries.
 */
package com.bogdwellers.android.social.twitter.entity;

public class GeoResponse {
	public Query query;
	public Result result;

	public static class Query {
		public String type;
		public Params params;
		public String url;

		public static class Params {
			public int accuracy;
			public String granularity;
			public Coordinates coordinates;

			public static class Coordinates {
				public String type;
				public double[] coordinates;
			}
		}
	}

	public static class Result {
		public Place[] places;
	}
}
