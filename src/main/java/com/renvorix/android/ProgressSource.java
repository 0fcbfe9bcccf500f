package com.renvorix.android;

import android.graphics.drawable.Drawable;

/**
 * A part that hands the progress overlay the drawable to fade out with.
 */
public interface ProgressSource {
	/**
	 * The overlay fades out with whatever drawable this returns.
	 */
	public Drawable getFadeOutDrawable();
}
