/*
 * Callbacks for reaching the start or the end of paged data.
 */
package com.bogdwellers.android.widget;

public interface PagingListener {
	public void onStartReached();
	public void onEndReached();
}
