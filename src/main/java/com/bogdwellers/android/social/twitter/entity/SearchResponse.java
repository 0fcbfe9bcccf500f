package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

/**
 * The matching tweets, together with metadata describing the search.
 */
public class SearchResponse implements Serializable {
	private static final long serialVersionUID = -930148875577642962L;
	public Tweet[] statuses;
	public SearchResponse$SearchMetadata search_metadata;
}
