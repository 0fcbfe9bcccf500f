/*
 * Maps Uri keys to values by route: addRoute registers an authority and path pattern with a
 * ValueMapper under a new code, and computeValue matches the key and applies the matching mapper
 * to it.
 */
package com.bogdwellers.android.loader;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

import com.bogdwellers.cache.store.ComputingStoreBase;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.ValueMapper;

public class UriRouter extends ComputingStoreBase {
	private UriMatcher uriMatcher = new UriMatcher(0);
	private SparseArray handlers =  new SparseArray();

	/**
	 * Starts at 1, so no route code equals the root code 0 given to the UriMatcher.
	 */
	private int nextCode = 1;
	
	@Override
	protected Object computeValue(Object key) {
		return valueFor((Uri) key);
	}

	public UriRouter(Store cache) {
		super(cache);
	}
	
	public void addRoute(String authority, String path, ValueMapper handler) {
		int code = this.nextCode++;
		uriMatcher.addURI(authority, path, code);
		handlers.put(code, handler);
	}
	
	public ValueMapper findRoute(Uri uri) {
		int code = uriMatcher.match(uri);
		return code != UriMatcher.NO_MATCH ? (ValueMapper) handlers.get(code) : null;
	}
	
	protected Object valueFor(Uri uri) {
		try {
			// An unrouted Uri makes findRoute return null, and the resulting NullPointerException
			// is rethrown as IllegalStateException.
			return findRoute(uri).apply(uri);
		} catch(NullPointerException ex) {
			throw new IllegalStateException("No ValueInitializer was found for uri: " + uri, ex);
		}
	}
}
