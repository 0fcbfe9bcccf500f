/*
 * Orders map entries that have String keys and values, first by key and then by value, so OAuth
 * parameters can be sorted for signing.
 */
package com.bogdwellers.oauth;

import java.util.Comparator;
import java.util.Map;

class EntryComparator implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareEntries((Map.Entry)o1, (Map.Entry)o2);
	}
	
	public int compareEntries(Map.Entry o1, Map.Entry o2) {
		// A key or value that is not a String throws ClassCastException.
		final int diff = ((String)o1.getKey()).compareTo((String)o2.getKey());
		if (diff == 0) {
			return ((String)o1.getValue()).compareTo((String)o2.getValue());
		} else {
			return diff;
		}
	}
	
}
