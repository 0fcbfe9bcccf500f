/*
 * Keeps an integer setting that is edited in a dialog holding a SeekBarSelector. The formatter,
 * minimum, maximum and value live in fields so that they outlive each dialog. onCreateDialogView
 * inflates or builds the selector, and onBindDialogView copies the fields into it. onDialogClosed
 * reads the chosen value back, persists it and refreshes the summary. The setters also push each
 * change straight into a selector that already exists.
 */
package com.bogdwellers.android.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bogdwellers.android.ViewIds;
import com.bogdwellers.android.widget.RangeFormatter;
import com.bogdwellers.android.widget.SeekBarSelector;

public class SeekBarPreference extends DialogPreference {
	private SeekBarSelector selector;
	
	/**
	 * Stays null until setValueFormatter is called, and while it is null the summary is never
	 * rewritten.
	 */
	private RangeFormatter valueFormatter;
	private int minimum;
	private int maximum;
	private int value;
	
	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// Reads the XML default as an int, so a preference without a default attribute starts at
		// 0.
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		int defValue = 0;
		if(defaultValue != null)
			defValue = (Integer)defaultValue;
		
		// For example, with no default and nothing stored, value becomes 0. With a stored 7 and
		// restoreValue true, value becomes 7 whatever the default is.
		value = restoreValue ? getPersistedInt(defValue) : defValue;
	}
	
	@Override
	protected View onCreateDialogView() {
		try {
			selector = (SeekBarSelector)super.onCreateDialogView();
		} catch(ClassCastException e) {
			throw new IllegalStateException("Custom layouts should always have a SeekBarSelector as the root element!");
		}
		
		// A null view means no dialog layout was supplied. A vertical layout with a centred label
		// above the seek bar is then built here, using the same ids an inflated layout would
		// carry.
		if(selector == null) {
			selector = new SeekBarSelector(getContext());
			selector.setOrientation(LinearLayout.VERTICAL);
			
			TextView v = new TextView(getContext());
			v.setId(ViewIds.selected_value);
			v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			v.setGravity(Gravity.CENTER);
			selector.addView(v);
			
			SeekBar b = new SeekBar(getContext());
			b.setId(ViewIds.seekbar);
			b.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			selector.addView(b);
			// Built in code, so the selector finds its label and bar as after inflation.
			selector.onFinishInflate();
		}
		
		return selector;
	}
	
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		
		// The selector is taken again from the bound view and filled from the fields each time the
		// dialog opens, so settings made while it was closed still reach it.
		selector = (SeekBarSelector)view;
		selector.setValueFormatter(valueFormatter);
		selector.setMinimum(minimum);
		selector.setMaximum(maximum);
		selector.setValue(value);
	}
	
	@Override
	protected void onAttachedToActivity() {
		super.onAttachedToActivity();
		// Without a formatter yet, the summary is left as it is.
		if(valueFormatter != null)
			setSummary(valueFormatter.formatRange(value, maximum));
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Cancelling leaves the stored value untouched; only a positive close the change listener
		// accepts persists.
		if(positiveResult && callChangeListener(selector.getValue())) {
			value = selector.getValue();
			persistInt(value);
			// The summary formats value against maximum, and minimum is not passed to the
			// formatter.
			if(valueFormatter != null)
				setSummary(valueFormatter.formatRange(value, maximum));
		}
	}
	
	public void setValueFormatter(RangeFormatter formatter) {
		valueFormatter = formatter;
		if(selector != null)
			selector.setValueFormatter(formatter);
	}
	
	/**
	 * Always stored, but forwarded only when a selector already exists; otherwise onBindDialogView
	 * hands it over when the dialog next opens.
	 */
	public void setMinimum(int min) {
		minimum = min;
		if(selector != null)
			selector.setMinimum(min);
	}
	
	public void setMaximum(int max) {
		maximum = max;
		if(selector != null)
			selector.setMaximum(max);
	}
}
