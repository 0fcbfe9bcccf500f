/*
 * Serializable trends response: as_of and created_at time strings, the locations as woeid and name
 * pairs, and the trend entries.
 */
package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

public class TrendsWoeidResponse implements Serializable {
	private static final long serialVersionUID = 846121101012335608L;
	public String as_of;
	public String created_at;
	public Location[] locations;
	public Trend[] trends;

	public static class Location implements Serializable {
		private static final long serialVersionUID = -5783692640108271143L;
		public long woeid;
		public String name;
	}
}
