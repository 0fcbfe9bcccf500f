package com.bogdwellers.android.social.twitter.entity;

import lib.text.util.TextUtils;

import com.bogdwellers.android.social.entity.ULink;
import com.bogdwellers.android.social.link.LinkProvider;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UPoint;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.twitter.TwitterUtils;
import com.bogdwellers.pool.Pools;
import com.bogdwellers.util.TimeParseException;
import com.bogdwellers.util.TimestampParser;

import java.io.Serializable;

public class Tweet implements Serializable {
	private static final long serialVersionUID = 476825481945304957L;
	/**
	 * Shared by every convert call and set up once in the static block; not thread-safe, so
	 * convert parses under its lock.
	 */
	private static final TimestampParser parser;
	public Object scopes;
	public String in_reply_to_screen_name;
	public String in_reply_to_user_id_str;
	@Deprecated
	public Tweet$Geo geo;
	public long id;
	public String id_str;
	public String source;
	public User user;
	public long in_reply_to_status_id;
	public String text;
	public String in_reply_to_status_id_str;
	public boolean withheld_copyright;
	public String[] withheld_in_countries;
	public int retweet_count;
	public boolean truncated;
	public Tweet$Entities entities;
	public String lang;
	public Place place;
	public Object annotations;
	public Tweet$Contributor[] contributors;
	public boolean possibly_sensitive;
	public long in_reply_to_user_id;
	public Tweet$Coordinates coordinates;
	public Tweet$CurrentUserRetweet current_user_retweet;
	public String withheld_scope;
	public Tweet retweeted_status;
	public String created_at;
	public int favorite_count;
	public boolean retweeted;
	public boolean favorited;
	public String filter_level;
	
	// field sequence of the created_at timestamp
	static {
		parser = new TimestampParser();
		parser.addField(0);
		parser.addField(2);
		parser.addField(1);
		parser.addField(5);
		parser.addField(6);
		parser.addField(7);
		// Field 0 is added a second time here, so keep the sequence exactly as it is.
		parser.addField(0);
		parser.addField(4);
	}
	
	public UMessage produce() {
		return convert(this);
	}

	public static final UMessage convert(Tweet t) {
		return convert(t, LinkProvider.providers);
	}
	
	/**
	 * images is the list of link providers; convert(Tweet) passes LinkProvider.providers.
	 */
	public static final UMessage convert(Tweet t, java.util.List images) {
		long time;
		try {
			synchronized (parser) {
				time = parser.parse(t.created_at);
			}
		} catch (TimeParseException e) {
			// An unparsable created_at falls back to the current time instead of failing the
			// conversion.
			time = System.currentTimeMillis();
		}
		String text = TextUtils.normalize(t.text);
		
		UUser user;
		// For a retweet, the author of the original tweet is used, not the retweeting account.
		if (t.retweeted_status != null) user = User.convert(t.retweeted_status.user);
		else user = User.convert(t.user);
		
		// Only the deprecated geo field is read, and coordinates is ignored. A null geo yields a
		// null point.
		UPoint point = Tweet$Geo.toUPoint(t.geo);
		
		ULink[] ls;
		Tweet$Entities e = t.entities;
		// Without entities null goes in, which the message turns into an empty array of links.
		if (e != null) {
			java.util.List<ULink> ara = Pools.obtain(ULink.class);
			// The pooled list is copied into an array before it goes back to the pool.
			ls = (ULink[]) Tweet$Entities.toULinks(e, ara, images).toArray(new ULink[ara.size()]);
			Pools.release(ara);
		} else ls = null;
		
		// The parsed time fills both timestamp arguments.
		return new UMessage(t, TwitterUtils.network, t.id_str, text, t.source, time, time, user,
				ls, point);
	}
}
