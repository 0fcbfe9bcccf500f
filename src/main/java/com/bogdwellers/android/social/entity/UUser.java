/*
 * A user holds its network, ids, names, profile texts, place and profile image, and is written to
 * and read from a parcel in one fixed field order. Identity depends only on network and user id.
 * The static equal helper is shared with UMessage for the same null-safe comparison.
 */
package com.bogdwellers.android.social.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A user of a network; two users are equal when network and user id are.
 */
public class UUser implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	private Serializable source;
	private UNetwork network;
	private String userId;
	private String screenName;
	private String name;
	private String description;
	private String lang;
	private String location;
	private String url;
	private UPlace place;
	private UImage profileImage;

	public UUser(Serializable source, UNetwork network, String userId, String screenName, String name,
			String description, String lang, String location, String url, UPlace place, UImage profileImage) {
		this.source = source;
		this.network = network;
		this.userId = userId;
		this.screenName = screenName;
		this.name = name;
		this.description = description;
		this.lang = lang;
		this.location = location;
		this.url = url;
		this.place = place;
		this.profileImage = profileImage;
	}

	/**
	 * Fields are read in the same order writeToParcel writes them.
	 */
	protected UUser(Parcel in) {
		source = in.readSerializable();
		network = (UNetwork) in.readSerializable();
		userId = in.readString();
		screenName = in.readString();
		name = in.readString();
		description = in.readString();
		lang = in.readString();
		location = in.readString();
		url = in.readString();
		// UPlace is only Serializable, so the place goes through Java serialization.
		place = (UPlace) in.readSerializable();
		// The profile image is a parcelable, and UImage's class loader resolves the class name
		// written with it.
		profileImage = (UImage) in.readParcelable(UImage.class.getClassLoader());
	}

	public Serializable getSource() {
		return source;
	}

	public UNetwork getNetwork() {
		return network;
	}

	public String getUserId() {
		return userId;
	}

	public String getScreenName() {
		return screenName;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public UPlace getPlace() {
		return place;
	}

	public UImage getProfileImage() {
		return profileImage;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UUser))
			return false;
		UUser u = (UUser) o;
		// Null-safe on both fields: two users whose network and user id are both null compare
		// equal.
		return equal(network, u.network) && equal(userId, u.userId);
	}

	@Override
	public int hashCode() {
		// Consistent with equals; for example, a null network and a null user id hash to 0.
		return (network != null ? network.hashCode() : 0) * 31 + (userId != null ? userId.hashCode() : 0);
	}

	/**
	 * True when both are null, or when a.equals(b); UMessage.equals uses it too.
	 */
	static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeSerializable(source);
		out.writeSerializable(network);
		out.writeString(userId);
		out.writeString(screenName);
		out.writeString(name);
		out.writeString(description);
		out.writeString(lang);
		out.writeString(location);
		out.writeString(url);
		// The parcel constructor reads place and then profile image right after url, so this order
		// must stay.
		out.writeSerializable(place);
		out.writeParcelable(profileImage, flags);
	}

	public static final Parcelable.Creator CREATOR = new EntityCreator(UUser.class);
}
