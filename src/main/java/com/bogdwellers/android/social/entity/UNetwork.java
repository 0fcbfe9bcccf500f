package com.bogdwellers.android.social.entity;

import java.io.Serializable;

/**
 * The network an entity comes from. Instances come back from serialization, so two networks are
 * equal when their names are.
 */
public class UNetwork implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String name;

	public UNetwork(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		// Compares by name, so a deserialized copy equals the instance it came from; hashCode uses
		// the same name.
		return o instanceof UNetwork && name.equals(((UNetwork) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
