/*
 * Counts, per key, how many times the watched Store returned null from get, so that a caller can
 * test a key against a limit. Only onGet changes the counts; the other callbacks do nothing, and
 * clear and removeCount reset counts directly.
 */
package com.bogdwellers.cache.store;

import java.util.HashMap;
import java.util.Map;

public class HitCounter implements StoreListener {

	private Store store;
	
	private int limit;
	
	private Map counts;
	
	public HitCounter(Store store, int limit) {
		this.store = store;
		this.limit = limit;
		this.counts = new HashMap();
	}
	
	/**
	 * With limit 3, three misses in a row give countOf 3 and the key is exceeded. A key that never
	 * missed counts 0, so it is exceeded only when limit is 0 or less.
	 */
	public boolean isExceeded(Object key) {
		Integer count = countOf(key);
		return (count != null && 
			(count.intValue() >= limit || count.intValue() == -1));
	}
	
	public int countOf(Object key) {
		Integer count = (Integer)counts.get(key);
		return (count != null) ? count.intValue() : 0;
	}
	
	public int removeCount(Object key) {
		Integer count = (Integer)counts.remove(key);
		return (count != null) ? count.intValue() : 0;
	}
	
	public void clear() {
		counts.clear();
	}
	
	@Override
	public void onContains(Store origin, boolean contains, Object key) {
	}
	
	@Override
	public void onGet(Store origin, Object key, Object value) {
		if (value == null) {
			if (origin == store) {
				Integer count = (Integer) counts.get(key);
				if (count == null) count = new Integer(0);
				count = new Integer(count.intValue() + 1);
				counts.put(key, count);
			}
		} else {
			// A hit from any origin, not only the watched store, ends the run of misses.
			counts.remove(key);
		}
	}

	@Override
	public void onPut(Store origin, Object key, Object value, Object old) {
		
	}
	
	@Override
	public void onRemove(Store origin, Object key, Object value) {
		
	}
}
