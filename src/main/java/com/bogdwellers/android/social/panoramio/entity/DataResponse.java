/*
 * Holds a deserialized Panoramio photo list, with a count and an array of Photo. Photo.convert
 * pulls the numeric photo id out of photo_file_url and fills BASE_URL once for each of six size
 * names, from mini_square to large. Each filled URL becomes a UImage version with fixed
 * dimensions, and photo_title and photo_url fill the image's title and page link.
 */
package com.bogdwellers.android.social.panoramio.entity;

import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UImage.Version;
import com.bogdwellers.android.social.panoramio.PanoramioNetwork;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataResponse implements Serializable {

	private static final long serialVersionUID = -2175631117715472836L;

	public static class Photo implements Serializable {

		private static final long serialVersionUID = 2576366317219697334L;

		/**
		 * The first %s is the size name and the second is the id, so "small" and "12345" give
		 * ".../photos/small/12345.jpg".
		 */
		private static final String BASE_URL = 
				"http://static.panoramio.com/photos/%s/%s.jpg";
		
		// Captures the numeric photo id from the photo file URL
		private static final Pattern PATTERN = Pattern.compile(
				"photos/\\w+/(\\d+)\\.\\w+");

		public static final UImage convert(Photo object) {
			// Stays null when photo_file_url has no match, so callers of convert and produce must
			// handle a null image. A null photo_file_url throws a NullPointerException in matcher.
			UImage result = null;
			Matcher matcher = PATTERN.matcher(object.photo_file_url);
			// find accepts the pattern anywhere in the URL. For ".../photos/medium/12345.jpg",
			// group 1 is "12345".
			if (matcher.find()) {
				String absoluteId = matcher.group(1);
				result = new UImage(null, PanoramioNetwork.network, 
						object.photo_title, null, object.photo_url, 
						absoluteId, 
						new Version(String.format(BASE_URL, "mini_square", 
										absoluteId), "image/*",
								new UImage.Quality(32, 32, true)), 
						new Version(String.format(BASE_URL, "square", 
										absoluteId), "image/*",
								new UImage.Quality(60, 60, true)), 
						new Version(String.format(BASE_URL, "thumbnail", 
										absoluteId), "image/*",
								new UImage.Quality(75, 75, 100, 100)), 
						new Version(String.format(BASE_URL, "small", 
										absoluteId), "image/*",
								new UImage.Quality(180, 180, 240, 240)), 
						new Version(String.format(BASE_URL, "medium", 
										absoluteId), "image/*",
								new UImage.Quality(375, 375, 500, 500)), 
						new Version(String.format(BASE_URL, "large", 
										absoluteId), "image/*",
								new UImage.Quality(768, 768, 1024, 1024)));
			}
			return result;
		}

		public int height;
		public String owner_url;
		public long owner_id;
		public String owner_name;
		public String photo_title;
		public long photo_id;
		public int width;
		public String upload_date;
		public double latitude;
		public double longitude;
		public String photo_url;
		public String photo_file_url;

		public UImage produce() {
			return convert(this);
		}

	}

	/**
	 * count is not read here; photos alone carry the data.
	 */
	public int count;
	public Photo[] photos;

}
