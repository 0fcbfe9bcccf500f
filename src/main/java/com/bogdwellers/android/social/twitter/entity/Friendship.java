/*
 * Data holder for how two accounts relate: the source side has follow, block, DM and notification
 * flags, and the target side has only identity and the two follow flags.
 */
package com.bogdwellers.android.social.twitter.entity;

public class Friendship {
	public Relationship relationship;

	public static class Relationship {
		public Source source;
		public Target target;

		public static class Source {
			/**
			 * These Object-typed flags have no fixed type, so check the runtime type before
			 * reading them.
			 */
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

		public static class Target {
			public long id;
			public String id_str;
			public String screen_name;
			public boolean following;
			public boolean followed_by;
		}
	}
}
