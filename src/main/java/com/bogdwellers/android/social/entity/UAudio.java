/*
 * An audio link that adds no fields to ULink; its parcel constructor and its own CREATOR let it
 * come back from a parcel as a UAudio rather than a plain ULink.
 */
package com.bogdwellers.android.social.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A linked audio track.
 */
public class UAudio extends ULink {
	private static final long serialVersionUID = 1L;

	public UAudio(Serializable source, UNetwork network, String title, String description, String url,
			String id) {
		super(source, network, title, description, url, id);
	}

	protected UAudio(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator CREATOR = new EntityCreator(UAudio.class);
}
