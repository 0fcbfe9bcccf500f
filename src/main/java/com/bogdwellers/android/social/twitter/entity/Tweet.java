/*
 * Serializable tweet record that converts into the shared UMessage model. convert parses
 * created_at with one shared TimestampParser under a lock and normalizes the text. It takes the
 * author from the original tweet when this one is a retweet and reads a point from the geo field.
 * It gathers links from the url and media entities through LinkProvider into a pooled list, which
 * it copies to an array. The nested entity classes also splice display urls back into a status
 * string by index range.
 */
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
import com.bogdwellers.util.UrlUtils;

import java.io.Serializable;

/**
 * Fields hold the tweet as received. Nested types model its entities, coordinates, contributors
 * and geo data.
 */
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
	public Geo geo;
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
	public Entities entities;
	public String lang;
	public Place place;
	public Object annotations;
	public Contributor[] contributors;
	public boolean possibly_sensitive;
	public long in_reply_to_user_id;
	public Coordinates coordinates;
	public CurrentUserRetweet current_user_retweet;
	public String withheld_scope;
	public Tweet retweeted_status;
	public String created_at;
	public int favorite_count;
	public boolean retweeted;
	public boolean favorited;
	public String filter_level;
	
	// field sequence of the created_at timestamp
	static {
		// The order of these addField calls is the order in which parse reads the timestamp's
		// fields. Reordering, adding or removing a call changes how every created_at is read.
		parser = new TimestampParser();
		parser.addField(0);
		parser.addField(2);
		parser.addField(1);
		parser.addField(5);
		parser.addField(6);
		parser.addField(7);
		parser.addField(0);
		parser.addField(4);
	}
	
	public UMessage produce() {
		return convert(this);
	}

	/**
	 * t must be non-null, and so must the user that convert picks, because User.convert
	 * dereferences it.
	 */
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
			// A created_at that fails to parse becomes the current time, so the message always has
			// a timestamp. The same value fills both time slots of UMessage.
			time = System.currentTimeMillis();
		}
		String text = TextUtils.normalize(t.text);
		
		UUser user;
		// For a retweet, the original author is credited instead of the retweeter, while the text
		// still comes from t.text.
		if (t.retweeted_status != null) user = User.convert(t.retweeted_status.user);
		else user = User.convert(t.user);
		
		// toUPoint turns any failure, such as a missing geo, into a null point.
		UPoint point = Geo.toUPoint(t.geo);
		
		ULink[] ls;
		Entities e = t.entities;
		// Without entities null goes in, which the message turns into an empty array of links.
		if (e != null) {
			// The pooled list is filled, copied into a new array and only then released, so the
			// returned links do not depend on the pool.
			java.util.List<ULink> ara = Pools.obtain(ULink.class);
			ls = (ULink[]) Entities.toULinks(e, ara, images).toArray(new ULink[ara.size()]);
			Pools.release(ara);
		} else ls = null;
		
		return new UMessage(t, TwitterUtils.network, t.id_str, text, t.source, time, time, user,
				ls, point);
	}

	public static class Contributor implements Serializable {
		private static final long serialVersionUID = -4578524032377046416L;
		public long id;
		public String screen_name;
		public String id_str;
	}

	public static class Coordinates implements Serializable {
		private static final long serialVersionUID = 5831401357569379938L;
		public double[] coordinates;
		public String type;
	}

	public static class CurrentUserRetweet implements Serializable {
		private static final long serialVersionUID = -5558633898339205605L;
		public long id;
		public String id_str;
	}

	public static class Entities implements Serializable {
		private static final long serialVersionUID = 1243822702543343736L;
		public HashTag[] hashtags;
		public Url[] urls;
		public UserMention[] user_mentions;
		public Media[] media;
	
		/**
		 * Fills links in place and returns that same list. Url entries are added before media
		 * entries, so url-derived links come first. Null urls or media arrays are skipped.
		 */
		public static final java.util.List toULinks(Entities e, java.util.List links, java.util.List images) {
			Url[] urls = e.urls;
			if (urls != null)
				Url.toULinks(urls, links, images);
		
			Media[] medias = e.media;
			if (medias != null)
				Media.toULinks(medias, links, images);
		
			return links;
		}

		public static abstract class Entity implements Serializable {
			private static final long serialVersionUID = 6651337203430474488L;
			/**
			 * Start and end offsets into the tweet text. parseUrlsIntoStatus reads them as
			 * indices[0] and indices[1], so each array needs at least two entries.
			 */
			public int[] indices;
		}

		/**
		 * Hashtags are not turned into links by Entities.toULinks.
		 */
		public static class HashTag extends Entity implements Serializable {
			private static final long serialVersionUID = -6110119648817314418L;
			public String text;
		}

		public static class Media extends Entity implements Serializable {
			private static final long serialVersionUID = 7601409921809051350L;
			public String expanded_url;
			public String display_url;
			public Sizes sizes;
			public String type;
			public String id_str;
			public String media_url_https;
			public String media_url;
			public long id;
			public String url;
	
			/**
			 * Entries without a media_url are skipped. The Media object itself is handed to
			 * processAll as the second argument, whereas Url passes its expanded url string.
			 */
			public static final java.util.List toULinks(Media[] medias, java.util.List links, java.util.List images) {
				for (Media m : medias) {
					if (m.media_url != null)
						LinkProvider.processAll(m.media_url, m, links, images);
				}
		
				return links;
			}
	
			/**
			 * Puts each media's display_url in place of its indexed range in status. Going from
			 * the last entry to the first only keeps earlier offsets valid if medias is sorted by
			 * ascending start index.
			 */
			public static final String parseUrlsIntoStatus(Media[] medias, String status) {
				int[] indices;
		
				// replaced from the end so earlier indices stay valid
				for (int i = medias.length - 1; i >= 0; i--) {
					indices = medias[i].indices;
					status = UrlUtils.replaceRange(status, medias[i].display_url, indices[0], indices[1]);
				}
				return status;
			}

			public static class Sizes implements Serializable {
				private static final long serialVersionUID = -2731829837772245632L;
				public Size thumb;
				public Size large;
				public Size medium;
				public Size small;
				public Size orig;

				public static class Size implements Serializable {
					private static final long serialVersionUID = 6155060119866861487L;
					public int w;
					public int h;
					public String resize;
				}
			}
		}

		public static class Url extends Entity implements Serializable {
			private static final long serialVersionUID = 5932952369471990102L;
			public String expanded_url;
			public String display_url;
			public String url;
	
			/**
			 * Entries without an expanded_url are skipped. That string is passed both as the url
			 * to process and as the second argument.
			 */
			public static final java.util.List toULinks(Url[] urls, java.util.List links, java.util.List images) {
				for (Url u : urls) {
					if (u.expanded_url != null)
						LinkProvider.processAll(u.expanded_url, u.expanded_url, links, images);
				}
		
				return links;
			}
	
			/**
			 * Works like Media.parseUrlsIntoStatus, putting each url's display_url in place of its
			 * range, last entry first. It also needs the entries in ascending index order.
			 */
			public static final String parseUrlsIntoStatus(Url[] urls, String status) {
				int[] indices;
		
				// replaced from the end so earlier indices stay valid
				for (int i = urls.length - 1; i >= 0; i--) {
					indices = urls[i].indices;
			
					status = UrlUtils.replaceRange(status, urls[i].display_url, indices[0], indices[1]);
				}
				return status;
			}
		}

		/**
		 * Mentions are not converted into links by Entities.toULinks.
		 */
		public static class UserMention extends Entity implements Serializable {
			private static final long serialVersionUID = -6377995506630511226L;
			public String screen_name;
			public long id;
			public String id_str;
			public String name;
		}
	}

	public static class Geo implements Serializable {
		private static final long serialVersionUID = 5537233978775118398L;
		public double[] coordinates;
		public String type;
	
		/**
		 * Any exception, such as a null g, null coordinates or fewer than two values, is swallowed
		 * and gives null. c[0] goes into UPoint's first slot and c[1] into its second, in stored
		 * order.
		 */
		public static final UPoint toUPoint(Geo g) {
			UPoint u = null;
		
			try {
				double[] c = g.coordinates;
				u = new UPoint(c[0], c[1]);
			} catch (Exception e) {}
			return u;
		}
	}
}
