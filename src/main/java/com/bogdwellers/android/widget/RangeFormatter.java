package com.bogdwellers.android.widget;

/**
 * Formats an integer low and high value as a string.
 */
public interface RangeFormatter {
	public String formatRange(int lowValue, int highValue);
}
