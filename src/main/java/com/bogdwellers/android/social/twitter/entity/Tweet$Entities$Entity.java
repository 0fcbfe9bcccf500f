package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

public abstract class Tweet$Entities$Entity implements Serializable {
	private static final long serialVersionUID = 6651337203430474488L;
	/**
	 * indices hold the start and end offsets into the status text and need at least two entries.
	 */
	public int[] indices;
}
