package com.bogdwellers.android.social.entity;

/**
 * An area given by its outline; as a point it stands at the centre of the outline's extent.
 */
public class UArea extends UPoint {
	private static final long serialVersionUID = 1L;

	public UArea(UPoint[] outline) {
		super(middle(outline, true), middle(outline, false));
	}

	/**
	 * Midpoint of the extremes, not the mean: latitudes 10, 12 and 20 give 15. An empty outline
	 * gives 0.
	 */
	private static double middle(UPoint[] outline, boolean latitude) {
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (UPoint p : outline) {
			double d = latitude ? p.getLatitude() : p.getLongitude();
			min = Math.min(min, d);
			max = Math.max(max, d);
		}
		return (min + max) / 2;
	}
}
