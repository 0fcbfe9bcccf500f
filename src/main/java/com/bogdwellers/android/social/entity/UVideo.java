package com.bogdwellers.android.social.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A linked video; its versions are thumbnails and its id is the video id of its network.
 */
public class UVideo extends UImage {
	private static final long serialVersionUID = 1L;
	private int duration;

	public UVideo(Serializable source, UNetwork network, String title, String description, String url,
			String id, Version[] thumbnails, int duration) {
		super(source, network, title, description, url, id, thumbnails);
		this.duration = duration;
	}

	protected UVideo(Parcel in) {
		super(in);
		// Duration is written last, after UImage's versions, so it must be read last.
		duration = in.readInt();
	}

	/**
	 * The video id is ULink's id field.
	 */
	public String getVideoId() {
		return id;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(duration);
	}

	public static final Parcelable.Creator CREATOR = new EntityCreator(UVideo.class);
}
