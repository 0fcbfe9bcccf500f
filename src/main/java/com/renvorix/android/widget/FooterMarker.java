package com.renvorix.android.widget;

/**
 * A class to represent a footer adapter item.
 */
public class FooterMarker {

    /**
     * Constructor
     */
    protected FooterMarker() {
    }
}
