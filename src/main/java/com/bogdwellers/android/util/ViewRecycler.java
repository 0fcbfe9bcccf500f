/*
 * Walks a view tree depth first, detaching the bitmap and clearing the drawing cache of each
 * ImageView, and returns how many ImageViews it cleared.
 */
package com.bogdwellers.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewRecycler {
    public static final float[] matrixValues = new float[9];

    public static final int recycleImages(ViewGroup target) {
        int counter = 0;
        int childCount = target.getChildCount();
        for(int i = 0; i < childCount; ++i) {
            View child = target.getChildAt(i);
            // Nested groups are recursed into and their counts added, so images inside nested
            // layouts are reached too.
            if(child instanceof ViewGroup) {
                counter += recycleImages((ViewGroup)child);
            } else if(child instanceof ImageView) {
                ImageView iv = (ImageView)child;
                iv.setImageBitmap(null);
                iv.destroyDrawingCache();
                ++counter;
            }
        }
        return counter;
    }
}
