/*
 * Envelope for a Topsy search: it echoes the request parameters and a paged response whose list
 * holds Item entries. Each Item converts itself through produce, and the paging counters are not
 * read in these files.
 */
package com.bogdwellers.android.social.topsy.entity;

public class SearchResponse {

	public static class Request {

		public static class Parameters {
			public String q;
			public String window;
		}

		public String resource;
		public String url;
		public Parameters parameters;
		public String response_type;
	}

	public static class Response {
		public String window;
		public int window_max_day_window_count;
		public int page;
		public int offset;
		public int hidden;
		public int perpage;
		public int window_all_count;
		public int last_offset;
		public String window_score;
		public int total;
		public Item[] list;
	}

	public Request request;
	public Response response;

}
