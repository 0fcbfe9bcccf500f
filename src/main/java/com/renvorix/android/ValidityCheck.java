package com.renvorix.android;

/**
 * A part that can tell whether it is still loading; the pager shows its progress overlay while it
 * is.
 */
public interface ValidityCheck {
	public boolean isLoading();
}
