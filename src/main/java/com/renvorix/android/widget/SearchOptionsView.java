/*
 * Panel of search options: a geo checkbox, a radius SeekBarSelector that is enabled only while geo
 * is checked, and a system-language checkbox. onFinishInflate looks up the three setting rows by
 * id, labels them and wires the listeners, so the getters and setters work only after inflation.
 * Each checkbox or radius change is offered first to the OnOptionsChangedListener. If no listener
 * is set, or it returns false, handleOptionChange runs instead, and that method does nothing.
 * ImageSearchBar reads these values to build and compare search uris.
 */
package com.renvorix.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bogdwellers.android.util.CountLabelFormatter;
import com.bogdwellers.android.widget.SeekBarSelector;
import com.bogdwellers.android.widget.SeekBarSelectorListener;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;

import java.util.Locale;

public class SearchOptionsView extends LinearLayout implements CompoundButton.OnCheckedChangeListener, SeekBarSelectorListener {

    // widgets
    private CheckBox geoCheckBox;
    private SeekBarSelector radiusSelector;
    private CheckBox systemLanguageCheckBox;

    // listener
    private OnOptionsChangedListener optionsListener;

    /**
     * Constructor
     * 
     * @param context the context of this view
     */
    public SearchOptionsView(Context context) {
	super(context);
    }

    /**
     * Constructor
     * 
     * @param context the context of this view
     * @param attrs the attributes for this view
     */
    public SearchOptionsView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onFinishInflate() {
	super.onFinishInflate();

	// An empty click listener makes the panel clickable, so taps on its background are consumed
	// here instead of reaching views behind it.
	setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    }
	});

	// radius

	View radiusSetting = findViewById(ViewIds.radius);
	((TextView) radiusSetting.findViewById(ViewIds.description)).setText(StringIds.text_radius);
	radiusSelector = (SeekBarSelector) radiusSetting.findViewById(ViewIds.seekbar_selector);
	CountLabelFormatter formatter;
	Configuration config = getContext().getResources().getConfiguration();
	// The unit follows the exact US locale, and every other locale, including other English ones,
	// shows kilometres. Only the label changes, not the 1 to 150 range.
	if (config.locale.equals(Locale.US)) {
	    formatter = new CountLabelFormatter(getResources(), StringIds.text_mi);

	} else {
	    formatter = new CountLabelFormatter(getResources(), StringIds.text_km);
	}
	radiusSelector.setValueFormatter(formatter);
	radiusSelector.setOnValueChangeListener(this);
	// The selector starts disabled to match the unchecked geo box; onCheckedChanged enables it
	// once geo is checked.
	radiusSelector.setEnabled(false);
	// The range is 1 to 150 with a default of 10, and resetOptions restores that same default.
	radiusSelector.setMinimum(1);
	radiusSelector.setValue(10);
	radiusSelector.setMaximum(150);

	// geo

	View enableGeoSetting = findViewById(ViewIds.enable_geo);
	((TextView) enableGeoSetting.findViewById(ViewIds.description)).setText(StringIds.text_enable_geo);
	geoCheckBox = (CheckBox) enableGeoSetting.findViewById(ViewIds.checkbox);
	geoCheckBox.setOnCheckedChangeListener(this);
	// A click anywhere on the row toggles the checkbox, which then fires onCheckedChanged.
	enableGeoSetting.setOnClickListener(new CheckBoxToggler(geoCheckBox));

	// system language

	View systemSetting = findViewById(ViewIds.system_language_only);
	((TextView) systemSetting.findViewById(ViewIds.description)).setText(StringIds.text_system_language_only);
	systemLanguageCheckBox = (CheckBox) systemSetting.findViewById(ViewIds.checkbox);
	systemLanguageCheckBox.setOnCheckedChangeListener(this);
	systemSetting.setOnClickListener(new CheckBoxToggler(systemLanguageCheckBox));
    }

    /**
     * CompoundButton fires onCheckedChanged, and through it the options listener, only when the
     * checked state actually changes.
     */
    public void setGeoEnabled(boolean enabled) {
	geoCheckBox.setChecked(enabled);
    }

    public boolean isGeoEnabled() {
	return geoCheckBox.isChecked();
    }

    public void setRadius(int radius) {
	radiusSelector.setValue(radius);
    }

    public int getRadius() {
	return radiusSelector.getValue();
    }

    public void setSystemLanguageOnlyEnabled(boolean enabled) {
	systemLanguageCheckBox.setChecked(enabled);
    }

    public boolean isSystemLanguageOnly() {
	return systemLanguageCheckBox.isChecked();
    }

    public OnOptionsChangedListener getOnOptionsChangedListener() {
	return optionsListener;
    }

    public void setOnOptionsChangedListener(OnOptionsChangedListener optionsListener) {
	this.optionsListener = optionsListener;
    }

    /**
     * This is the fallback when no listener consumed a change; it always returns true and has no
     * effect.
     */
    public boolean handleOptionChange(View option) {
	// do nothing with the option change.
	return true;
    }

    /**
     * Unchecking geo here also disables the radius selector through onCheckedChanged, and each
     * checkbox that actually flips notifies the options listener once.
     */
    public void resetOptions() {
	geoCheckBox.setChecked(false);
	systemLanguageCheckBox.setChecked(false);
	radiusSelector.setValue(10);
    }

    // methods related to listeners:

    @Override
    public void onSelectionChanged(SeekBarSelector selector, int padding, int value, int valueCount) {
	if (selector == radiusSelector) {
	    // A true return from the listener consumes the change and skips handleOptionChange.
	    if (optionsListener == null || !optionsListener.onOptionsChanged(this, radiusSelector)) {
		handleOptionChange(radiusSelector);
	    }
	}
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
	if (compoundButton == geoCheckBox) {
	    // The radius selector's enabled state is updated before the listener runs, so the listener
	    // sees the selector already in its new state.
	    radiusSelector.setEnabled(checked);
	    if (optionsListener == null || !optionsListener.onOptionsChanged(this, geoCheckBox)) {
		handleOptionChange(geoCheckBox);
	    }
	} else if (compoundButton == systemLanguageCheckBox) {
	    // This follows the same rule as geo, but nothing else in the panel depends on the
	    // system-language box.
	    if (optionsListener == null || !optionsListener.onOptionsChanged(this, systemLanguageCheckBox)) {
		handleOptionChange(systemLanguageCheckBox);
	    }
	}
    }
}
