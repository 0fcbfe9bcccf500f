package com.bogdwellers.android.social.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A link found in a message: its URL, the network serving it and the object it was found in.
 */
public class ULink implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	private Serializable source;
	private UNetwork network;
	private String title;
	private String description;
	private String url;
	/**
	 * Package-private so UVideo can return it as the video id.
	 */
	String id;

	public ULink(Serializable source, UNetwork network, String title, String description, String url,
			String id) {
		this.source = source;
		this.network = network;
		this.title = title;
		this.description = description;
		this.url = url;
		this.id = id;
	}

	/**
	 * Fields are read in the same order writeToParcel writes them; subclasses read theirs after.
	 */
	protected ULink(Parcel in) {
		source = in.readSerializable();
		network = (UNetwork) in.readSerializable();
		title = in.readString();
		description = in.readString();
		url = in.readString();
		id = in.readString();
	}

	public Serializable getSource() {
		return source;
	}

	public UNetwork getNetwork() {
		return network;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * No file descriptors are written, so 0.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Subclasses append their fields after calling this, so this order must stay in step with the
	 * Parcel constructor and every subclass.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeSerializable(source);
		out.writeSerializable(network);
		out.writeString(title);
		out.writeString(description);
		out.writeString(url);
		out.writeString(id);
	}

	public static final Parcelable.Creator CREATOR = new EntityCreator(ULink.class);
}
