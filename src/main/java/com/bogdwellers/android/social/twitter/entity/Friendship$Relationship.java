package com.bogdwellers.android.social.twitter.entity;

/**
 * Pairs the source and target views of a single relationship.
 */
public class Friendship$Relationship {
	public Friendship$Relationship$Source source;
	public Friendship$Relationship$Target target;
}
