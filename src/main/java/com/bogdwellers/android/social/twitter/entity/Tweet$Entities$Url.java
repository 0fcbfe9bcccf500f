package com.bogdwellers.android.social.twitter.entity;

import com.bogdwellers.android.social.link.LinkProvider;
import com.bogdwellers.util.UrlUtils;

import java.io.Serializable;

public class Tweet$Entities$Url extends Tweet$Entities$Entity implements Serializable {
	private static final long serialVersionUID = 5932952369471990102L;
	public String expanded_url;
	public String display_url;
	public String url;
	
	/**
	 * expanded_url is passed as both the first and the second argument, and entries without one
	 * are skipped. Returns the given list.
	 */
	public static final java.util.List toULinks(Tweet$Entities$Url[] urls, java.util.List links, java.util.List images) {
		for (Tweet$Entities$Url u : urls) {
			if (u.expanded_url != null)
				LinkProvider.processAll(u.expanded_url, u.expanded_url, links, images);
		}
		
		return links;
	}
	
	/**
	 * urls must be in ascending index order, or the end-first walk shifts offsets that are still
	 * to be used.
	 */
	public static final String parseUrlsIntoStatus(Tweet$Entities$Url[] urls, String status) {
		int[] indices;
		
		// replaced from the end so earlier indices stay valid
		for (int i = urls.length - 1; i >= 0; i--) {
			indices = urls[i].indices;
			
			status = UrlUtils.replaceRange(status, urls[i].display_url, indices[0], indices[1]);
		}
		return status;
	}
}
