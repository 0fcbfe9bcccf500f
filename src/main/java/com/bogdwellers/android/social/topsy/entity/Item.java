/*
 * Converts one Topsy search result into a UMessage in the same way as ImageItem for the author and
 * message id. Two things differ: content is passed through without removing HTML, and the message
 * gets a null link array, so url is never turned into links.
 */
package com.bogdwellers.android.social.topsy.entity;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.topsy.TopsyNetwork;
import com.bogdwellers.android.social.twitter.TwitterUtils;

import java.io.Serializable;

public class Item implements Serializable {

	private static final long serialVersionUID = 3676267621566868079L;

	public static final UMessage convert(Item object) {
		UImage profileImage = TwitterUtils.profileImage(
				object.topsy_author_img);
		// The author id is null; the nick, name and trackback URL fill the author while
		// topsy_author_url is ignored.
		UUser author = new UUser(object, TopsyNetwork.network, null, 
				object.trackback_author_nick, object.trackback_author_name, 
				null, null, null, object.trackback_author_url, null, 
				profileImage);
		// For "a/status/123" the message id is "123". A permalink with no slash becomes the whole
		// id.
		String messageId = TopsyNetwork.lastPathSegment(
				object.trackback_permalink);
		// trackback_date is in seconds, like ImageItem's date, and fills both time slots.
		return new UMessage(object, TopsyNetwork.network, messageId, 
				object.content, null, object.trackback_date * 1000L, 
				object.trackback_date * 1000L, author, null, null);
	}

	public String topsy_trackback_url;
	public String trackback_permalink;
	/**
	 * score, title, hits, highlight and mytype are kept from the response but not used during
	 * conversion.
	 */
	public double score;
	public String title;
	public String trackback_author_url;
	public String topsy_author_url;
	public String trackback_author_name;
	public String trackback_author_nick;
	/**
	 * In seconds; it gives the message time. firstpost_date is not read during conversion.
	 */
	public long trackback_date;
	public String url;
	public long firstpost_date;
	public String topsy_author_img;
	public int trackback_total;
	public String highlight;
	public int hits;
	public String content;
	public String mytype;

	/**
	 * Gives the same result as calling the static convert on this item.
	 */
	public UMessage produce() {
		return convert(this);
	}

}
