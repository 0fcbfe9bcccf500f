/*
 * Receives the tag object of a clicked view.
 */
package com.bogdwellers.android.widget;

public interface OnTagClickListener {
	public void onTagClicked(Object tag);
}
