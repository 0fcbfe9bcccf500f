package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

/**
 * Not read by Tweet.convert, which takes its point from geo instead.
 */
public class Tweet$Coordinates implements Serializable {
	private static final long serialVersionUID = 5831401357569379938L;
	public double[] coordinates;
	public String type;
}
