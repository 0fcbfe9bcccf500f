package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

public class Place$BoundingBox implements Serializable {
		private static final long serialVersionUID = -3927125739045666809L;
		/**
		 * Indexed as [ring][vertex][lng, lat]; Place.convert reads only ring 0.
		 */
		public double[][][] coordinates;
		public String type;
	}
