/*
 * Serializable place record that converts into the shared UPlace model. convert puts the name into
 * the poi, neighborhood or city slot that matches place_type. It turns the outer ring of the
 * bounding box into points gathered in a pooled list. UPlace then gets a UArea, a single point or
 * null as its point.
 */
package com.bogdwellers.android.social.twitter.entity;

import com.bogdwellers.android.social.entity.UArea;
import com.bogdwellers.android.social.entity.UPlace;
import com.bogdwellers.android.social.entity.UPoint;
import com.bogdwellers.android.social.twitter.TwitterUtils;
import com.bogdwellers.pool.Pools;

import java.io.Serializable;

public class Place implements Serializable {
	private static final long serialVersionUID = 3168579090856914711L;
	public Object attributes;
	public BoundingBox bounding_box;
	public String country_code;
	public String country;
	public String url;
	public String id;
	public String place_type;
	public String name;
	public String full_name;
	
	public UPlace produce() {
		return convert(this);
	}
	
	/**
	 * p, p.place_type and p.bounding_box must be non-null, because each is dereferenced without a
	 * check. A place_type that is not listed leaves all the per-type slots null.
	 */
	public static final UPlace convert(Place p) {
		String city = null;
		String neighborhood = null;
		String poi = null;
		String country = null;
		
		String type = p.place_type;
		String name = p.name;
		
		if (type.equals("poi")) poi = name;
		else if (type.equals("neighborhood")) neighborhood = name;
		else if (type.equals("city")) city = name;
		else if (type.equals("country")) country = name;
		
		// Only the first ring is read. For example, [[1,2],[3,2],[3,4],[1,4]] becomes the points
		// (2,1), (2,3), (4,3), (4,1), each built latitude first.
		double[][] b = p.bounding_box.coordinates[0];
		
		// The list is borrowed from a pool and returned before the method ends, so it must not
		// escape. UArea gets its own array copy.
		java.util.List<UPoint> points = Pools.obtain(UPoint.class);
		
		// coordinates come as [lng, lat]; consecutive duplicates are skipped
		double lastLat = 0d, lastLng = 0d;
		for (double[] d : b) {
			// Only back-to-back repeats are dropped: the vertices a, a, b, a give a, b, a.
			if (d[0] == lastLng && d[1] == lastLat) continue;
			lastLat = d[1];
			lastLng = d[0];
			points.add(new UPoint(lastLat, lastLng));
		}
		
		int counter = points.size();
		UPoint point;
		// Two or more kept vertices make an area, one makes a plain point, and none leaves the
		// place without a point.
		if (counter > 1) {
			point = new UArea(points.toArray(new UPoint[counter]));
		} else if (counter == 1) {
			point = points.get(0);
		} else point = null;
		Pools.release(points);
		
		return new UPlace(p, TwitterUtils.network, p.name, neighborhood, p.country, p.country_code, null, city, poi, null, 0l, point);
	}

	/**
	 * Converts element by element in order. An empty array gives an empty array, and a null
	 * element throws.
	 */
	public static final UPlace[] convert(Place[] ps) {
		int l = ps.length;
		UPlace[] ret = new UPlace[l];
		for (int i = 0; i < l; i++) {
			ret[i] = convert(ps[i]);
		}
		return ret;
	}

	public static class BoundingBox implements Serializable {
		private static final long serialVersionUID = -3927125739045666809L;
		public double[][][] coordinates;
		public String type;
	}
}
