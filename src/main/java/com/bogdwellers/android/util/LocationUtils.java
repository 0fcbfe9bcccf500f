/*
 * Returns the last known GPS fix, falling back to the network provider's fix, or null when neither
 * has one.
 */
package com.bogdwellers.android.util;

import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {
	// Helper methods ----------------------------------------------------------

	public static final Location lastKnownLocation(LocationManager manager) {
		Location ret =
				manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (ret == null)
			ret = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		return ret;
	}
}
