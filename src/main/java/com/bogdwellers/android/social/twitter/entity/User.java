/*
 * Serializable account record that converts into the shared UUser model. convert builds a UPlace
 * from location and time_zone and a UImage from profile_image_url via TwitterUtils. It passes on
 * the id string, screen name, name, description, lang and url. The counts, colours, flags and
 * embedded status are held but not converted.
 */
package com.bogdwellers.android.social.twitter.entity;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UPlace;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.twitter.TwitterUtils;

import java.io.Serializable;

public class User implements Serializable {
	private static final long serialVersionUID = -4858197482645132295L;
	public String url;
	public long id;
	public String id_str;
	public int listed_count;
	public int utc_offset;
	public String time_zone;
	public boolean is_translator;
	public int statuses_count;
	public String profile_background_color;
	public String description;
	public int friends_count;
	public boolean default_profile_image;
	public boolean contributors_enabled;
	public String lang;
	public String location;
	/**
	 * Named with a leading underscore because protected is a Java keyword.
	 */
	public boolean _protected;
	public boolean following;
	public String profile_link_color;
	public String created_at;
	public String profile_sidebar_border_color;
	public boolean geo_enabled;
	public String profile_text_color;
	public int favourites_count;
	public String screen_name;
	public boolean default_profile;
	public boolean profile_use_background_image;
	public int followers_count;
	public Tweet status;
	public String profile_image_url_https;
	public String profile_background_image_url;
	public boolean follow_request_sent;
	public boolean profile_background_tile;
	public String name;
	public boolean notifications;
	public String profile_banner_url;
	public boolean show_all_inline_media;
	public boolean verified;
	public String profile_background_image_url_https;
	public String profile_sidebar_fill_color;
	public String profile_image_url;

	public UUser produce() {
		return convert(this);
	}

	/**
	 * u must be non-null. The place is built on every call, even when location and time_zone are
	 * both null.
	 */
	public static final UUser convert(User u) {
		UPlace place = new UPlace(u, TwitterUtils.network, u.location, u.time_zone);
		UImage image = TwitterUtils.profileImage(u.profile_image_url);
		return new UUser(u, TwitterUtils.network, u.id_str, u.screen_name, u.name, u.description, u.lang,
				null, u.url, place, image);
	}

	/**
	 * Converts element by element in order. An empty array gives an empty array, and a null
	 * element throws inside convert.
	 */
	public static final UUser[] convert(User[] us) {
		int l = us.length;
		UUser[] ret = new UUser[l];
		for (int i = 0; i < l; i++) {
			ret[i] = convert(us[i]);
		}
		return ret;
	}
}
