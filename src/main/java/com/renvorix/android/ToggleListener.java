package com.renvorix.android;

/**
 * Told when its page becomes the shown one (true) or stops being it (false).
 */
public interface ToggleListener {
	public void onToggled(boolean toggled);
}
