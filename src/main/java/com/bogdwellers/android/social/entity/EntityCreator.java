/*
 * Rebuilds entity objects from a parcel. Each entity class's CREATOR holds an EntityCreator for
 * its own class, and createFromParcel calls that class's parcel constructor.
 */
package com.bogdwellers.android.social.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;

/**
 * The Parcelable.Creator of the entity classes; each class holds one for its own type.
 */
class EntityCreator implements Parcelable.Creator {
	private final Class type;

	EntityCreator(Class type) {
		this.type = type;
	}

	public Object createFromParcel(Parcel in) {
		if (type == UMessage.class)
			return new UMessage(in);
		if (type == UUser.class)
			return new UUser(in);
		if (type == UVideo.class)
			return new UVideo(in);
		if (type == UImage.class)
			return new UImage(in);
		if (type == UAudio.class)
			return new UAudio(in);
		if (type == ULinkFuture.class)
			return new ULinkFuture(in);
		// Any other class, ULink itself included, is read as a plain ULink.
		return new ULink(in);
	}

	public Object[] newArray(int size) {
		// Returns an array of the held class, for example a UUser[size].
		return (Object[]) Array.newInstance(type, size);
	}
}
