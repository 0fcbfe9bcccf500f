/*
 * Puts a SlideoutSwitcher over one main View in a FragmentActivity and adds a FragmentSlideout. It
 * checks the order of the listener callbacks, the current slider across saved and restored view
 * state, and that a drag from the resting main view reports opening.
 */
package com.bogdwellers.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideoutSwitcherTest {
	/**
	 * idleFor advances the main looper's clock by five seconds and runs every message due in that
	 * time, so animations and fragment work finish before the next step.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	private SlideoutSwitcher switcher;
	private Slideout slider;

	/** A switcher with an id over a main view and one fragment slider, laid out in an activity. */
	private void setUpSwitcher() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		switcher = new SlideoutSwitcher(activity, null);
		// Android saves and restores view state by view id, so a switcher without one would have
		// nothing to save into the SparseArray.
		switcher.setId(View.generateViewId());
		View main = new View(activity);
		// -1 for width and height is MATCH_PARENT, placed at position 0, 0.
		switcher.addView(main, new AbsoluteLayout.LayoutParams(-1, -1, 0, 0));
		activity.setContentView(switcher);
		slider = new FragmentSlideout(activity, new Fragment(), activity.getSupportFragmentManager(), false, false);
		switcher.addSlider(slider);
		switcher.setMainView(main);
		settle();
	}

	@Test
	public void reportsOpeningOpenedClosingClosedAndKeepsTheOpenSliderAcrossSavedState() {
		setUpSwitcher();
		List<String> events = new ArrayList<>();
		switcher.setOnSlideoutListener(new SlideoutListener() {
			public void onOpening(Slideout s) { events.add("opening"); }
			public void onOpened(Slideout s) { events.add("opened"); }
			public void onClosing(Slideout s) { events.add("closing"); }
			public void onClosed(Slideout s) { events.add("closed"); }
		});

		switcher.slideTo(slider);
		settle();
		// The state is saved while the slider is open and only then closed, so the restore below
		// must bring the open slider back.
		SparseArray<Parcelable> state = new SparseArray<>();
		switcher.saveHierarchyState(state);
		switcher.slideBack();
		settle();
		assertEquals(Arrays.asList("opening", "opened", "closing", "closed"), events);
		// After slideBack no slider is current.
		assertNull(switcher.getCurrentSlider());

		switcher.restoreHierarchyState(state);
		assertSame(slider, switcher.getCurrentSlider());
	}

	@Test
	public void aDragFromTheRestingMainViewReportsTheSliderOpening() {
		setUpSwitcher();
		List<Slideout> opening = new ArrayList<>();
		switcher.setOnSlideoutListener(new SlideoutListener() {
			public void onOpening(Slideout s) { opening.add(s); }
			public void onOpened(Slideout s) { }
			public void onClosing(Slideout s) { }
			public void onClosed(Slideout s) { }
		});

		// A down at 10, 10 and then, 10 ms later, a move whose x passes the slider's touchSlop by
		// 50 pixels, far enough to count as a drag.
		switcher.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		switcher.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10 + slider.touchSlop + 50, 10, 0));
		// onOpening must fire exactly once, for the one slider.
		assertEquals(Arrays.asList(slider), opening);
	}
}
