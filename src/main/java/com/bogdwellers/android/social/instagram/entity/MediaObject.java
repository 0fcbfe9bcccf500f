/*
 * Holds a deserialized Instagram media response, with a meta block and a data block, and turns it
 * into a UMessage. The two-argument convert builds the author as a UUser whose profile UImage has
 * a single 150x150 version. It then builds the post picture from the thumbnail, low and standard
 * sizes, adds the picture to a link list and copies that list into the message's link array.
 * produce and the one-argument convert both call this path with no link pool.
 */
package com.bogdwellers.android.social.instagram.entity;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.ULink;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.link.InstagramProvider;
import com.bogdwellers.pool.Pools;

import java.io.Serializable;
import java.util.List;

public class MediaObject implements Serializable {

	private static final long serialVersionUID = -2911798684923817198L;

	/**
	 * Passing a null pool makes the picture the message's only link.
	 */
	public static final UMessage convert(MediaObject object) {
		return convert(object, null);
	}

	/**
	 * The message of the media: its caption, its Instagram user and its picture in the three sizes
	 * of data.images. The picture joins the links of linkPool when one is given.
	 */
	public static final UMessage convert(
			MediaObject object, List<ULink> linkPool) {
		// data, data.user and data.images must be non-null, or this method throws a
		// NullPointerException before any message is built.
		Data data = object.data;
		User u = data.user;
		UImage profileImage = new UImage(u, InstagramProvider.network, null, null, u.profile_picture, u.id,
				new UImage.Version(u.profile_picture, "image/*", new UImage.Quality(150, 150, true)));
		UUser user = new UUser(u, InstagramProvider.network, u.id, u.username, u.full_name, u.bio, null,
				null, u.website, null, profileImage);
		Data.Images images = data.images;
		UImage picture = new UImage(data, InstagramProvider.network, null, null, data.link, data.id,
				version(images.thumbnail), version(images.low_resolution), version(images.standard_resolution));
		// With a caller's list the picture is appended to it, so the caller sees the list grow and
		// its earlier links come first in the array. Without one, a list is taken from Pools and
		// handed back only after toArray has copied it, so the returned array does not depend on
		// that list.
		List<ULink> links = linkPool != null ? linkPool : Pools.obtain(ULink.class);
		links.add(picture);
		ULink[] ls = links.toArray(new ULink[links.size()]);
		if (linkPool == null)
			Pools.release(links);
		// created_time is in seconds
		long time = Long.parseLong(data.created_time) * 1000L;
		// The same time is passed twice, and a missing caption gives a null message text rather
		// than an error.
		return new UMessage(object, InstagramProvider.network, data.id,
				data.caption != null ? data.caption.text : null, null, time, time, user, ls, null);
	}

	/**
	 * Maps each MediaLink's url, width and height into a version with the quality flag false,
	 * while the profile picture above is built with true.
	 */
	private static UImage.Version version(MediaLink link) {
		return new UImage.Version(link.url, "image/*", new UImage.Quality(link.width, link.height, false));
	}

	public static class Text implements Serializable {
		private static final long serialVersionUID = -3262870870190259956L;
		public String created_time;
		public String text;
		public ShortUser from;
	}

	public static class ShortUser implements Serializable {
		private static final long serialVersionUID = -1742314673756456735L;
		public String username;
		public String profile_picture;
		public String id;
		public String full_name;
	}

	public static class User extends ShortUser implements Serializable {
		private static final long serialVersionUID = 5438087825399014733L;
		public String bio;
		public String website;
	}

	public static class MediaLink implements Serializable {
		private static final long serialVersionUID = -5115720884981648510L;
		public String url;
		public int width;
		public int height;
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = -8201572216749675823L;

		public static class Likes implements Serializable {
			private static final long serialVersionUID = -3718761222101950676L;
			public int count;
			public ShortUser[] data;
		}

		public static class Comments implements Serializable {
			private static final long serialVersionUID = 2072252514801156837L;
			public int count;
			public Text[] data;
		}

		public static class Images implements Serializable {
			private static final long serialVersionUID = 1652295081444565842L;
			public MediaLink low_resolution;
			public MediaLink thumbnail;
			public MediaLink standard_resolution;
		}

		public static class Videos implements Serializable {
			private static final long serialVersionUID = 6301601047262835689L;
			public MediaLink low_resolution;
			public MediaLink low_bandwidth;
			public MediaLink standard_resolution;
		}

		public Images images;
		public Videos videos;
		public Object location;
		public User user;
		public Likes likes;
		public Comments comments;
		public ShortUser[] users_in_photo;
		public String type;
		public String filter;
		public String link;
		public String created_time;
		public String id;
		public String[] tags;
		public Text caption;
		public String attribution;
	}

	public static class Meta implements Serializable {
		private static final long serialVersionUID = -7007490696030990586L;
		public int code;
	}

	/**
	 * Only data is read during conversion; meta.code is carried but never checked.
	 */
	public Meta meta;
	public Data data;

	public UMessage produce() {
		return convert(this);
	}

}
