package com.bogdwellers.android.social.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A link whose target is not known yet; until it is resolved the fallback link stands in for it.
 */
public class ULinkFuture extends ULink {
	private static final long serialVersionUID = 1L;
	private ULink resolvedLink;
	private ULink fallbackLink;
	/**
	 * Transient and never written to a parcel, so listeners are lost on either kind of copy.
	 * Created on the first addListener.
	 */
	private transient List listeners;

	public ULinkFuture(Serializable source, UNetwork network, String title, String description, String url,
			String id, ULink fallbackLink) {
		super(source, network, title, description, url, id);
		this.fallbackLink = fallbackLink;
	}

	protected ULinkFuture(Parcel in) {
		super(in);
		// Read in the order written; a null resolved or fallback link comes back as null.
		resolvedLink = (ULink) in.readParcelable(ULink.class.getClassLoader());
		fallbackLink = (ULink) in.readParcelable(ULink.class.getClassLoader());
	}

	public ULink getResolvedLink() {
		return resolvedLink;
	}

	public ULink getFallbackLink() {
		return fallbackLink;
	}

	/**
	 * The link to show now: the resolved one, else the fallback.
	 */
	public ULink getNext() {
		return resolvedLink != null ? resolvedLink : fallbackLink;
	}

	public void addListener(Object listener) {
		if (listeners == null)
			listeners = new ArrayList();
		listeners.add(listener);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeParcelable(resolvedLink, flags);
		out.writeParcelable(fallbackLink, flags);
	}

	public static final Parcelable.Creator CREATOR = new EntityCreator(ULinkFuture.class);
}
