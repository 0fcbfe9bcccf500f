package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

/**
 * Hashtags are not turned into links by Tweet$Entities.toULinks.
 */
public class Tweet$Entities$HashTag extends Tweet$Entities$Entity implements Serializable {
	private static final long serialVersionUID = -6110119648817314418L;
	public String text;
}
