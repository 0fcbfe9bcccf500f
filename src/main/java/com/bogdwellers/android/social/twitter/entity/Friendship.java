package com.bogdwellers.android.social.twitter.entity;

/**
 * Holds one relationship record, split into a source side and a target side.
 */
public class Friendship {
	public Friendship$Relationship relationship;
}
