package com.bogdwellers.android.social.twitter.entity;

import java.io.Serializable;

public class Tweet$Entities implements Serializable {
	private static final long serialVersionUID = 1243822702543343736L;
	public Tweet$Entities$HashTag[] hashtags;
	public Tweet$Entities$Url[] urls;
	public Tweet$Entities$UserMention[] user_mentions;
	public Tweet$Entities$Media[] media;
	
	/**
	 * URL links are added before media links, so the result keeps that order; null arrays are
	 * skipped.
	 */
	public static final java.util.List toULinks(Tweet$Entities e, java.util.List links, java.util.List images) {
		Tweet$Entities$Url[] urls = e.urls;
		if (urls != null)
			Tweet$Entities$Url.toULinks(urls, links, images);
		
		Tweet$Entities$Media[] medias = e.media;
		if (medias != null)
			Tweet$Entities$Media.toULinks(medias, links, images);
		
		return links;
	}
}
