package com.bogdwellers.android.social.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * A linked image offered in one or more sized versions.
 */
public class UImage extends ULink {
	private static final long serialVersionUID = 1L;
	private Version[] versions;

	public UImage(Serializable source, UNetwork network, String title, String description, String url,
			String id, Version... versions) {
		super(source, network, title, description, url, id);
		// Called with no versions this is an empty array. An explicit null stays null, which
		// ImageVersions treats as no versions.
		this.versions = versions;
	}

	protected UImage(Parcel in) {
		super(in);
		// Read after ULink's fields, matching writeToParcel, which writes versions after calling
		// super.
		versions = (Version[]) in.readSerializable();
	}

	public Version[] getVersions() {
		return versions;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeSerializable(versions);
	}

	public static final Parcelable.Creator CREATOR = new EntityCreator(UImage.class);

	/**
	 * One rendition of an image: where to fetch it, its mime type and its size.
	 */
	public static class Version implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String url;
		private final String mimeType;
		final Quality quality;

		public Version(String url, String mimeType, Quality quality) {
			this.url = url;
			this.mimeType = mimeType;
			this.quality = quality;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * Size of a rendition in pixels, either exact or a range from the minimum to the maximum
	 * dimensions; cropped marks renditions cut to the given box.
	 */
	public static class Quality implements Serializable {
		private static final long serialVersionUID = 1L;
		final int minWidth, minHeight, maxWidth, maxHeight;
		final boolean cropped;

		/**
		 * An exact size: minimum and maximum are both width by height.
		 */
		public Quality(int width, int height, boolean cropped) {
			this(width, height, width, height, cropped);
		}

		/**
		 * A range of sizes, never cropped.
		 */
		public Quality(int minWidth, int minHeight, int maxWidth, int maxHeight) {
			this(minWidth, minHeight, maxWidth, maxHeight, false);
		}

		private Quality(int minWidth, int minHeight, int maxWidth, int maxHeight, boolean cropped) {
			this.minWidth = minWidth;
			this.minHeight = minHeight;
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
			this.cropped = cropped;
		}

		/**
		 * The size a view asks for. Called before layout, so the layout parameters decide; a
		 * dimension they leave open (match or wrap) falls back to the view's current size.
		 */
		public static Quality fromView(ImageView view, boolean cropped) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// A width above 0 is a fixed size. Match and wrap are negative constants, so they fall
			// back to getWidth(), which is 0 before layout.
			int width = lp != null && lp.width > 0 ? lp.width : view.getWidth();
			int height = lp != null && lp.height > 0 ? lp.height : view.getHeight();
			return new Quality(width, height, cropped);
		}
	}
}
