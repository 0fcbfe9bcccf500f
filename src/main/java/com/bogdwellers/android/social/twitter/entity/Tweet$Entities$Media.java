package com.bogdwellers.android.social.twitter.entity;

import com.bogdwellers.android.social.link.LinkProvider;
import com.bogdwellers.util.UrlUtils;

import java.io.Serializable;

public class Tweet$Entities$Media extends Tweet$Entities$Entity implements Serializable {
	private static final long serialVersionUID = 7601409921809051350L;
	public String expanded_url;
	public String display_url;
	public Tweet$Entities$Media$Sizes sizes;
	public String type;
	public String id_str;
	public String media_url_https;
	public String media_url;
	public long id;
	public String url;
	
	/**
	 * Passes each Media object along with its media_url, appends to the given list and returns
	 * that same list.
	 */
	public static final java.util.List toULinks(Tweet$Entities$Media[] medias, java.util.List links, java.util.List images) {
		for (Tweet$Entities$Media m : medias) {
			// Entries without a media_url are skipped.
			if (m.media_url != null)
				LinkProvider.processAll(m.media_url, m, links, images);
		}
		
		return links;
	}
	
	public static final String parseUrlsIntoStatus(Tweet$Entities$Media[] medias, String status) {
		int[] indices;
		
		// replaced from the end so earlier indices stay valid
		for (int i = medias.length - 1; i >= 0; i--) {
			indices = medias[i].indices;
			// The range from indices[0] to indices[1] is replaced by display_url, so each entry
			// needs both offsets.
			status = UrlUtils.replaceRange(status, medias[i].display_url, indices[0], indices[1]);
		}
		return status;
	}
	
}
