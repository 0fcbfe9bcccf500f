package com.bogdwellers.android.social.twitter.entity;

/**
 * The target side carries only identity and the two follow flags.
 */
public class Friendship$Relationship$Target {
	public long id;
	public String id_str;
	public String screen_name;
	public boolean following;
	public boolean followed_by;
}
