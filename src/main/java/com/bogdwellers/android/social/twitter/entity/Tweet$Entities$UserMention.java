package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

/**
 * Mentions are not converted into links by Tweet$Entities.toULinks.
 */
public class Tweet$Entities$UserMention extends Tweet$Entities$Entity implements Serializable {
	private static final long serialVersionUID = -6377995506630511226L;
	public String screen_name;
	public long id;
	public String id_str;
	public String name;
}
