/*
 * Adds a TextView and then a LinearLayout holding a ProgressBar and a TextView to a
 * ProgressFlipper, and calls onFinishInflate directly, as inflating from XML would. The flipper's
 * progressBar field must then be that same ProgressBar instance, taken from the second child's
 * first child.
 */
package com.bogdwellers.android.widget;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressFlipperTest {
	@Test
	public void takesTheProgressBarThatIsTheFirstChildOfItsSecondView() {
		Context context = RuntimeEnvironment.getApplication();
		ProgressFlipper flipper = new ProgressFlipper(context, null);
		flipper.addView(new TextView(context));
		LinearLayout progress = new LinearLayout(context);
		ProgressBar bar = new ProgressBar(context);
		progress.addView(bar);
		progress.addView(new TextView(context));
		flipper.addView(progress);
		flipper.onFinishInflate();
		assertSame(bar, flipper.progressBar);
	}
}
