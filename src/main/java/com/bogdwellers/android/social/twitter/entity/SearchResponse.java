/*
 * Serializable search result: the matching tweets, plus metadata holding since and max ids in
 * numeric and string form, result count, timing and paging strings.
 */
package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

public class SearchResponse implements Serializable {
	private static final long serialVersionUID = -930148875577642962L;
	public Tweet[] statuses;
	public SearchMetadata search_metadata;

	/**
	 * next_results and refresh_url are kept as plain strings, and nothing here parses them.
	 */
	public static class SearchMetadata implements Serializable {
		private static final long serialVersionUID = -7055103482407901788L;
		public String since_id_str;
		public long max_id;
		public float completed_in;
		public long since_id;
		public String next_results;
		public String query;
		public String max_id_str;
		public int count;
		public String refresh_url;
	}
}
