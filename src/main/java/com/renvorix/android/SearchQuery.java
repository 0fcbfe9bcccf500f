package com.renvorix.android;

import com.bogdwellers.android.model.UriOperation;
import com.bogdwellers.pool.LazyValue;

/**
 * A feed's source with its two page cursors: left pages to older results, right to newer ones.
 */
public class SearchQuery {
	final UriOperation source;
	final LazyValue left;
	final LazyValue right;

	/**
	 * A cursor counts as exhausted once finalized; the manager's hasPending methods test that.
	 */
	public SearchQuery(UriOperation source, LazyValue left, LazyValue right) {
		this.source = source;
		this.left = left;
		this.right = right;
	}
}
