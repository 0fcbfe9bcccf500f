package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

/**
 * Width, height and resize mode of a single media rendition.
 */
public class Tweet$Entities$Media$Sizes$Size implements Serializable {
	private static final long serialVersionUID = 6155060119866861487L;
	public int w;
	public int h;
	public String resize;
}
