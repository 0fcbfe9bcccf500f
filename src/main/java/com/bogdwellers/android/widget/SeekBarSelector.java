package com.bogdwellers.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bogdwellers.android.ViewIds;

/**
 * A SeekBar with an adjoining TextView displaying the chosen value.
 */
public class SeekBarSelector extends LinearLayout {

    /*
    The seekBar.
     */
    private SeekBar seekBar;

    /*
    The valueView.
     */
    TextView valueView;

    /*
    The value.
     */
    int value;

    /*
    The minimum value.
     */
    int minimum;

    /*
    The maximum value.
     */
    int maximum;

    /*
    Formatter for the value view.
     */
    private RangeFormatter valueFormatter;

    /*
    Listener for when the selection changes.
     */
    SeekBarSelectorListener valueChangeListener;

    /*
    Listener for SeekBar events.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        /*
        Callback for when the progress has changed.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The SeekBar runs 0..(maximum-minimum), so progress is shifted by minimum, e.g.
            // minimum 5 with progress 3 gives value 8.
            value = minimum + progress;
            if (valueView != null) updateValueView();
            if (valueChangeListener != null) valueChangeListener.onSelectionChanged(SeekBarSelector.this, value, minimum, maximum);
        }

        /*
        Stub implementation.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // do nothing
        }

        /*
        Stub implementation.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // do nothing
        }

    };

    /**
     * Public constructor.
     *
     * @param context the context
     */
    public SeekBarSelector(Context context) {
        super(context);
    }

    /**
     * Public constructor.
     *
     * @param context the context
     * @param attrs the attribute set
     */
    public SeekBarSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        try {
            seekBar = (SeekBar)findViewById(ViewIds.seekbar);
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            seekBar.setEnabled(isEnabled());
            // With no maximum set, the SeekBar's own max from the layout is used as the maximum.
            if (maximum == 0) maximum = seekBar.getMax();
            updateSeekBar();
        } catch (NullPointerException ex) {
            throw new IllegalStateException("No SeekBar was present with id 'seekbar'!", ex);
        } catch (ClassCastException ex) {
            throw new IllegalStateException("View with id 'seekbar' is not of type SeekBar!", ex);
        }
        try {
            valueView = (TextView)findViewById(ViewIds.selected_value);
            // Needs seekBar to exist because getFormattedValue reads seekBar.getMax().
            updateValueView();
        } catch (NullPointerException ex) {
            throw new IllegalStateException("No TextView was present with id 'selected_value'!", ex);
        } catch (ClassCastException ex) {
            throw new IllegalStateException("View with id 'selected_value' is not of type TextView!", ex);
        }
    }

    /**
     * Sets the enabled state.
     *
     * @param enabled the enabled state
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (seekBar != null) seekBar.setEnabled(enabled);
    }

    /**
     * Updates the SeekBar.
     */
    protected void updateSeekBar() {
        // Range and progress are minimum-relative, matching onProgressChanged. The progress is taken
        // first: setMax may clamp the old progress and call onProgressChanged, changing value.
        int progress = value - minimum;
        seekBar.setMax(maximum - minimum);
        // setProgress may call onProgressChanged, updating value and notifying the listener.
        seekBar.setProgress(progress);
        seekBar.invalidate();
    }

    /**
     * Updates the valueView.
     */
    protected void updateValueView() {
        valueView.setText(getFormattedValue());
        valueView.invalidate();
    }

    /**
     * Gets a formatted string representing the current selection. If no formatter has been set the result is null.
     *
     * @return a formatted string representing the current selection
     */
    public String getFormattedValue() {
        // Passes seekBar.getMax() + minimum as the range end. No formatter gives null.
        return valueFormatter != null ? valueFormatter.formatRange(value, seekBar.getMax() + minimum) : null;
    }

    /**
     * Gets the current selected value.
     *
     * @return the selected value
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets the current selected value. The value is expected to be within maximum and minimum range.
     * Values that are below minimum or above maximum will be subject to clipping.
     *
     * @param value the new selected value
     */
    public void setValue(int value) {
        this.value = value;
        clampValue();
        // Before inflation only the field is updated; onFinishInflate pushes it to the views.
        if (seekBar != null && valueView != null){        	
        	updateSeekBar();
            updateValueView();
        }        
    }

    /**
     * Gets the minimum value.
     *
     * @return the minimum value
     */
    public int getMinimum() {
        return minimum;
    }

    /**
     * Sets the minimum value.
     *
     * @param minimum the minimum value to set
     */
    public void setMinimum(int minimum) {
        this.minimum = minimum;
        clampValue();
        if (seekBar != null && valueView != null){        	
        	updateSeekBar();
            updateValueView();
        }        
    }

    /**
     * Gets the maximum.
     *
     * @return the maximum
     */
    public int getMaximum() {
        return maximum;
    }

    /**
     * Sets the maximum value.
     *
     * @param maximum the maximum value to set
     */
    public void setMaximum(int maximum) {
        this.maximum = maximum;
        clampValue();
        if (seekBar != null && valueView != null){        	
        	updateSeekBar();
            updateValueView();
        }        
    }

    /**
     * Sets the formatter user to represent the selected value.
     *
     * @param valueFormatter the formatter to set
     */
    public void setValueFormatter(RangeFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
        // Dereferences valueView and seekBar, so requires onFinishInflate to have run.
        updateValueView();
    }

    /**
     * Gets the formatter user to represent the selected range.
     *
     * @return the formatter that is being used
     */
    public RangeFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Gets the value change listener.
     *
     * @return the current listener
     */
    public SeekBarSelectorListener getOnValueChangeListener() {
        return valueChangeListener;
    }

    /**
     * Sets the value change listener.
     *
     * @param valueChangeListener the listener to set
     */
    public void setOnValueChangeListener(SeekBarSelectorListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /*
    Clamps value to the range between maximum and minimum.
     */
    private void clampValue() {
        // The maximum is applied last, so if minimum exceeds maximum the value ends at maximum.
        value = Math.max(value, minimum);
        value = Math.min(value, maximum);
    }

}
