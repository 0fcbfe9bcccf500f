package com.renvorix.android;

import android.support.v4.app.Fragment;

/**
 * Told when a fragment is attached to the activity that hosts it.
 */
public interface FragmentListener {
	/**
	 * Called by the hosting activity with the fragment just attached.
	 */
	public void onFragmentAttached(Fragment fragment);
}
