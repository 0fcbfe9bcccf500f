package com.bogdwellers.android.social.twitter.entity;

/**
 * Several flags are Object rather than boolean, so they can hold null.
 */
public class Friendship$Relationship$Source {
	public Object blocking;
	public long id;
	public String id_str;
	public String screen_name;
	public boolean following;
	public boolean followed_by;
	public Object notifications_enabled;
	public boolean can_dm;
	public Object want_retweets;
	public Object marked_spam;
	public Object all_replies;
}
