/*
 * Holds shared interpolators and spinner drawable ids, and builds fade animations: fadeIn and
 * fadeOut call fadeAnimation with alpha ends 0 to 1 and 1 to 0. Each call returns a new
 * AlphaAnimation, so callers can start them independently.
 */
package com.bogdwellers.android.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bogdwellers.android.DrawableIds;
import com.bogdwellers.android.interpolation.StepInterpolator;

public class AnimationHelper {
	// Static properties -------------------------------------------------------

	public static final Interpolator linearInterpolator =
			new LinearInterpolator();
	public static final Interpolator spinnerInterpolator =
			new StepInterpolator(12);

	public static final int[] spinnerResIds = new int[] {
			DrawableIds.spinner_76_holo,
			DrawableIds.spinner_48_holo,
			DrawableIds.spinner_20_holo,
			DrawableIds.spinner_16_holo
	};

	public static final AlphaAnimation fadeAnimation(float fromAlpha, float toAlpha,
			long millisDuration) {
		// For example, fadeOut(300) goes from fully opaque to transparent in 300 ms.
		final AlphaAnimation fadeOut = new AlphaAnimation(fromAlpha, toAlpha);
		fadeOut.setDuration(millisDuration);
		return fadeOut;
	}
	
	public static final AlphaAnimation fadeIn(long millisDuration) {
		return fadeAnimation(0f, 1f, millisDuration);
	}
	
	public static final AlphaAnimation fadeOut(long millisDuration) {
		return fadeAnimation(1f, 0f, millisDuration);
	}
}
