package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

/**
 * Identifies one contributing account by id and screen name.
 */
public class Tweet$Contributor implements Serializable {
	private static final long serialVersionUID = -4578524032377046416L;
	public long id;
	public String screen_name;
	public String id_str;
}
