/*
 * Four callbacks, each given the Slideout: opening, opened, closing, closed.
 */
package com.bogdwellers.android.widget;

public interface SlideoutListener {

	public void onOpening(Slideout slideout);

	public void onOpened(Slideout slideout);

	public void onClosing(Slideout slideout);

	public void onClosed(Slideout slideout);

}
