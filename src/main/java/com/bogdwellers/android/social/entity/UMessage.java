/*
 * A message holds its network, id, text, times, author, links and point. writeToParcel and the
 * parcel constructor walk the same field order, with the author and links as nested parcelables
 * and the source, network and point as serializables. Identity depends only on network and id, so
 * equals and hashCode ignore text, times and links.
 */
package com.bogdwellers.android.social.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A message of a network with its author, links and position; two messages are equal when
 * network and id are.
 */
public class UMessage implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	private Serializable source;
	private UNetwork network;
	private String id;
	private String text;
	private String via;
	private long created;
	private long updated;
	private UUser user;
	private ULink[] links;
	private UPoint point;

	/**
	 * Null links become an empty array, so getLinks() never returns null.
	 */
	public UMessage(Serializable source, UNetwork network, String id, String text, String via, long created,
			long updated, UUser user, ULink[] links, UPoint point) {
		this.source = source;
		this.network = network;
		this.id = id;
		this.text = text;
		this.via = via;
		this.created = created;
		this.updated = updated;
		this.user = user;
		this.links = links != null ? links : new ULink[0];
		this.point = point;
	}

	/**
	 * Fields are read in the same order writeToParcel writes them.
	 */
	protected UMessage(Parcel in) {
		source = in.readSerializable();
		network = (UNetwork) in.readSerializable();
		id = in.readString();
		text = in.readString();
		via = in.readString();
		created = in.readLong();
		updated = in.readLong();
		// The ULink class loader resolves the parcelable classes of the author and of every link.
		ClassLoader loader = ULink.class.getClassLoader();
		user = (UUser) in.readParcelable(loader);
		Parcelable[] ps = in.readParcelableArray(loader);
		// readParcelableArray returns a Parcelable[], which cannot be cast to ULink[], so the
		// elements are copied into a new ULink[]. An element that is not a ULink would make
		// arraycopy throw ArrayStoreException.
		links = new ULink[ps.length];
		System.arraycopy(ps, 0, links, 0, ps.length);
		point = (UPoint) in.readSerializable();
	}

	/**
	 * The first link of the message that is an instance of type, or null.
	 */
	public static ULink getLinkOfType(UMessage message, Class type) {
		// The links field is never null here, because both constructors set it to an array.
		for (ULink link : message.links)
			if (type.isInstance(link))
				return link;
		return null;
	}

	public Serializable getSource() {
		return source;
	}

	public UNetwork getNetwork() {
		return network;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public long getCreated() {
		return created;
	}

	public UUser getUser() {
		return user;
	}

	public ULink[] getLinks() {
		return links;
	}

	public UPoint getPoint() {
		return point;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UMessage))
			return false;
		UMessage m = (UMessage) o;
		// UUser.equal is null-safe, so two messages whose network and id are both null compare
		// equal.
		return UUser.equal(network, m.network) && UUser.equal(id, m.id);
	}

	@Override
	public int hashCode() {
		// Matches equals: a null network or id counts as 0, so equal messages get the same hash.
		return (network != null ? network.hashCode() : 0) * 31 + (id != null ? id.hashCode() : 0);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeSerializable(source);
		out.writeSerializable(network);
		out.writeString(id);
		out.writeString(text);
		out.writeString(via);
		out.writeLong(created);
		out.writeLong(updated);
		out.writeParcelable(user, flags);
		// Each link is written with its class name, so subclasses such as UImage come back as
		// themselves.
		out.writeParcelableArray(links, flags);
		out.writeSerializable(point);
	}

	public static final Parcelable.Creator CREATOR = new EntityCreator(UMessage.class);
}
