/*
 * Orders markers by their distance from a settable target point. The target and the result array
 * are shared between calls, so one comparator must not sort for two targets at the same time.
 */
package com.bogdwellers.android.cluster;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Comparator;

public class DistanceComparator implements Comparator {

	private LatLng target;
	private float[] res = new float[1];

	@Override
	public int compare(Object o1, Object o2) {
		return compareDistance((Marker)o1, (Marker)o2);
	}
	
	public void setTarget(LatLng point) {
		this.target = point;
	}
	
	/**
	 * Distances are rounded to whole metres, so markers whose distances round to the same metre
	 * compare as equal.
	 */
	public int compareDistance(Marker lhs, Marker rhs) {
		LatLng p1 = lhs.getPosition();
		LatLng p2 = rhs.getPosition();
		Location.distanceBetween(p1.latitude,  p1.longitude,
				target.latitude, target.longitude, res);
		float m1 = res[0];
		Location.distanceBetween(p2.latitude,  p2.longitude,
				target.latitude, target.longitude, res);
		float m2 = res[0];
		// Rounding to whole metres is what lets nearby markers compare as equal.
		return Math.round(m1) - Math.round(m2);
	}

}
