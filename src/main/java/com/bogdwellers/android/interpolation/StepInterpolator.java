package com.bogdwellers.android.interpolation;

import android.view.animation.Interpolator;

/**
 * Rounds the input to a fixed number of equal steps.
 */
public class StepInterpolator implements Interpolator {
    private float step;

    public StepInterpolator(int steps)
    {
        // steps must not be zero; zero gives an infinite step, and the result is then NaN.
        step = 1.0f / steps;
    }

    public float getInterpolation(float input) {
        // Rounds to the nearest step. Example: with 4 steps, 0.3 gives 0.25.
        return step * (float)Math.round(input / step);
    }
}
