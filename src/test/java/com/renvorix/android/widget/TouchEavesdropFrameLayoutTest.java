package com.renvorix.android.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchEavesdropFrameLayoutTest {

	/**
	 * With no child to take them, a down that is the trigger and an up that is not each reach a
	 * listener that declines them once.
	 */
	@Test
	public void theListenerHearsEachDownAndUpOnce() {
		TouchEavesdropFrameLayout layout = new TouchEavesdropFrameLayout(RuntimeEnvironment.getApplication(), null);
		final List<Integer> heard = new ArrayList<>();
		layout.setOnTouchListener((view, event) -> {
			heard.add(event.getActionMasked());
			// Declining each event lets the test see whether the layout hands the same event to
			// the listener a second time.
			return false;
		});
		layout.setEavesdropEnabled(true);
		// The down matches the trigger and the up does not, so both cases are covered.
		layout.setTriggerAction(MotionEvent.ACTION_DOWN);
		// Arguments are down time, event time, action, x, y and meta state.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// A repeated or dropped event changes this list and fails the test.
		assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), heard);
	}
}
