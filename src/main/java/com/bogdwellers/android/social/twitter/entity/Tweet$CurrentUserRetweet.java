package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

/**
 * Ids of the current user's retweet, as a long and as a string.
 */
public class Tweet$CurrentUserRetweet implements Serializable {
	private static final long serialVersionUID = -5558633898339205605L;
	public long id;
	public String id_str;
}
