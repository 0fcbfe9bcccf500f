package com.bogdwellers.android.social.twitter.entity;

import com.bogdwellers.android.social.entity.UPoint;

import java.io.Serializable;

public class Tweet$Geo implements Serializable {
	private static final long serialVersionUID = 5537233978775118398L;
	public double[] coordinates;
	public String type;
	
	/**
	 * Any failure, including a null geo or an array shorter than two, yields null.
	 */
	public static final UPoint toUPoint(Tweet$Geo g) {
		UPoint u = null;
		
		try {
			double[] c = g.coordinates;
			u = new UPoint(c[0], c[1]);
		} catch (Exception e) {}
		return u;
	}
}
