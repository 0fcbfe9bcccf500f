package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

/**
 * Holds one Size for each rendition name, from thumb up to orig.
 */
public class Tweet$Entities$Media$Sizes implements Serializable {
	private static final long serialVersionUID = -2731829837772245632L;
	public Tweet$Entities$Media$Sizes$Size thumb;
	public Tweet$Entities$Media$Sizes$Size large;
	public Tweet$Entities$Media$Sizes$Size medium;
	public Tweet$Entities$Media$Sizes$Size small;
	public Tweet$Entities$Media$Sizes$Size orig;
}
