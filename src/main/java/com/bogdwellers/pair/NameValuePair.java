package com.bogdwellers.pair;

import java.util.Map;

/**
 * Simple mutable Name/Value pair that can be {@link java.util.Map.Entry}.
 */
public class NameValuePair implements Comparable, Map.Entry {
	protected String name;
	protected String value;
	
	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}
	
	public String getStringValue() {
		return value;
	}
	
	/**
	 * Replaces the value of this name/value pair.
	 * @return the old value.
	 */
	public String replaceValue(String value) {
		// The return value is read before the finally block runs, so the caller gets the old value
		// while the field already holds the new one.
		try {
			return this.value;
		} finally {
			this.value = value;
		}
	}
	
	/**
	 * Compares the values of this entry to the values of another entry, with name being the most significant test.
	 * Could be used for example in {@link java.util.Collections#sort(java.util.List, java.util.Comparator)}.
	 */
	public int compareEntries(NameValuePair o) {
		// Names decide the order and values are compared only on equal names; a null name, or a
		// null value on either side, throws NullPointerException.
		int diff = name.compareTo(o.getName());
		if (diff == 0) {
			return value.compareTo(o.getStringValue());
		} else {
			return diff;
		}
	}
	
	@Override
	public int compareTo(Object o) {
		// Throws ClassCastException when the other object is not a NameValuePair.
		return compareEntries((NameValuePair)o);
	}
	
	@Override
	public Object getKey() {
		return getName();
	}
	
	@Override
	public Object getValue() {
		return getStringValue();
	}
	
	@Override
	public Object setValue(Object value) {
		return replaceValue((String)value);
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(name).append("=").append(value);
		return sb.toString();
	}
	
}
