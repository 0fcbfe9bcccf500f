/*
 * Builds a SeekBarSelector whose label and SeekBar carry the ViewIds it looks for, and calls
 * onFinishInflate after both are added. With a maximum of 100 and a value of 90, raising the
 * minimum to 20 keeps the value at 90 and moves the bar's progress to 70, which is the value less
 * the minimum.
 */
package com.bogdwellers.android.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bogdwellers.android.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekBarSelectorTest {
	@Test
	public void raisingTheMinimumKeepsAValueThatIsStillInRange() {
		Context context = RuntimeEnvironment.getApplication();
		SeekBarSelector selector = new SeekBarSelector(context);
		TextView label = new TextView(context);
		label.setId(ViewIds.selected_value);
		selector.addView(label);
		SeekBar bar = new SeekBar(context);
		bar.setId(ViewIds.seekbar);
		selector.addView(bar);
		selector.onFinishInflate();
		selector.setMaximum(100);
		selector.setValue(90);

		selector.setMinimum(20);
		assertEquals(90, selector.getValue());
		assertEquals(90 - 20, bar.getProgress());
	}
}
