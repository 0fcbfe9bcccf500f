package com.bogdwellers.android.widget;

/**
 * Reports a seek bar selector's new value together with its low and high values.
 */
public interface SeekBarSelectorListener {
	public void onSelectionChanged(SeekBarSelector seekBar, 
			int newValue, int lowValue, int highValue);
}
