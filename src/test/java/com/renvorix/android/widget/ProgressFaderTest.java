package com.renvorix.android.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressFaderTest {

	/**
	 * A fader made visible, as a layout makes it, stays hidden once its fade-out ends.
	 */
	@Test
	public void aFadeOutEndsHidden() {
		ProgressFader fader = new ProgressFader(RuntimeEnvironment.getApplication(), null);
		fader.fadeOut();
		// Ends the fade at once through its end callback instead of waiting for the animation to
		// play.
		fader.onAnimationEnd(fader.getAnimation());
		assertEquals(View.INVISIBLE, fader.getVisibility());
	}
}
