/*
 * Presents an LruCache through the Store interface, passing each operation straight to it.
 */
package com.bogdwellers.android.loader;

import android.support.v4.util.LruCache;

import com.bogdwellers.cache.store.Store;

import java.util.Map;

public class LruCacheAdapter implements Store {
	private LruCache cache;

	public LruCacheAdapter(LruCache cache) {
		this.cache = cache;
	}
	
	public void evictAll() {
		cache.evictAll();
	}

	public Map snapshot() {
		return cache.snapshot();
	}
	
	@Override
	public Object get(Object key) {
		return cache.get(key);
	}

	@Override
	public boolean containsKey(Object key) {
		// LruCache holds no null values, so null here means absent; the lookup also marks the
		// entry as recently used.
		return cache.get(key) != null;
	}

	@Override
	public Object put(Object key, Object value) {
		return cache.put(key, value);
	}

	@Override
	public Object remove(Object key) {
		return cache.remove(key);
	}

	@Override
	public boolean contains(Object value) {
		return false;
	}

}
