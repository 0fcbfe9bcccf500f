/*
 * Converts one Topsy image search item into a UMessage. The author comes from the trackback nick,
 * name and URL, with a profile image built by TwitterUtils from topsy_author_img. The message id
 * is the last path segment of trackback_permalink. The links come from running the given link
 * providers over url. The text is content with its HTML markup removed through Html.fromHtml, and
 * the seconds in date set both message times.
 */
package com.bogdwellers.android.social.topsy.entity;

import android.text.Html;

import com.bogdwellers.android.social.link.LinkProvider;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.ULink;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.topsy.TopsyNetwork;
import com.bogdwellers.android.social.twitter.TwitterUtils;
import com.bogdwellers.pool.Pools;

import java.io.Serializable;
import java.util.List;

public class ImageItem implements Serializable {

	private static final long serialVersionUID = 840414118342305284L;

	public static final UMessage convert(ImageItem object) {
		return convert(object, LinkProvider.providers);
	}

	/**
	 * providers are the link providers run over the item URL; convert(ImageItem) passes
	 * LinkProvider.providers.
	 */
	public static final UMessage convert(
			ImageItem object, List<LinkProvider> providers) {
		UImage profileImage = TwitterUtils.profileImage(
				object.topsy_author_img);
		// The UUser id stays null because the item carries no author id.
		UUser author = new UUser(object, TopsyNetwork.network, null, 
				object.trackback_author_nick, object.trackback_author_name, 
				null, null, null, object.trackback_author_url, null, 
				profileImage);
		String messageId = TopsyNetwork.lastPathSegment(
				object.trackback_permalink);
		// The list comes from Pools and is released only after toArray has copied it. A null or
		// empty result from the providers gives an empty link array.
		List<ULink> linkList = toULinks(object, 
				Pools.obtain(ULink.class), providers);
		ULink[] links = linkList.toArray(new ULink[linkList.size()]);
		Pools.release(linkList);
		// For example, 1400000000 seconds becomes 1400000000000 milliseconds. Multiplying the long
		// keeps the value from overflowing an int.
		long timeMillis = object.date * 1000L;
		return new UMessage(object, TopsyNetwork.network, messageId, 
				Html.fromHtml(object.content).toString(), null, timeMillis, timeMillis, 
				author, links, null);
	}

	/**
	 * url is given to processAll as both of its first two arguments, and links are added into the
	 * caller's result list, which is returned unchanged in identity.
	 */
	public static final List<ULink> toULinks(
			ImageItem item, List<ULink> result, List<LinkProvider> all) {
		LinkProvider.processAll(item.url, item.url, result, all);
		return result;
	}

	public String trackback_permalink;
	public String trackback_author_url;
	public String trackback_author_name;
	public String trackback_author_nick;
	public long date;
	public String topsy_author_url;
	public String topsy_trackback_url;
	public String title;
	public int trackback_total;
	public String url;
	public String topsy_author_img;
	public String date_alpha;
	public String small_thumbnail;
	public String medium_thumbnail;
	public int hits;
	public String highlight;
	public String content;
	public String mytype;

	public UMessage produce() {
		return convert(this);
	}

}
