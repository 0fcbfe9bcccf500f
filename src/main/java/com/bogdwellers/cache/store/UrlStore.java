/*
 * Routes each URL key to the Store registered under the URL's protocol name and returns that
 * store's answer unchanged. The constructor registers one HttpUrlStore for both http and https,
 * and registerStore can add or replace entries later. Every routed method turns a missing store
 * into an IllegalArgumentException, and put and remove refuse all calls while readOnly is set.
 */
package com.bogdwellers.cache.store;

import com.bogdwellers.http.RequestPreparer;
import com.bogdwellers.serial.Serializer;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The <code>UrlStore</code> passes each URL key on to the {@link Store}
 * registered for the protocol of the URL.
 */
public class UrlStore implements Store {
	
	/**
	 * Holds all the URL stores that should be associated with a particular
	 * protocol. For example, the entry ("http", handler) indicates that the
	 * handler is used for URLs of the http protocol.
	 */
	private Map stores;
	
	/**
	 * When <code>true</code>, putting and removing values is refused.
	 */
	private boolean readOnly;
	
	public UrlStore(RequestPreparer preparer, Serializer codec,
			Store target, boolean readOnly) {
		stores = new HashMap();
		this.readOnly = readOnly;
		
		// Both protocols share this one handler, which uses its default POST method for puts. They
		// share its recorded response codes, and it takes target as its metadata delegate.
		HttpUrlStore urlHandler = 
			new HttpUrlStore(preparer, codec, target);
		registerStore("http",  urlHandler);
		registerStore("https", urlHandler);
	}
	
	@Override
	public Object put(Object key, Object value) {
		// Keys must be URLs; any other key fails this cast with a ClassCastException.
		return putValue((URL) key, value);
	}
	
	@Override
	public Object get(Object key) {
		return getValue((URL) key);
	}
	
	@Override
	public boolean containsKey(Object key) {
		return hasKey((URL) key);
	}
	
	@Override
	public Object remove(Object key) {
		return removeValue((URL) key);
	}
	
	@Override
	public boolean contains(Object key) {
		return isStored((URL) key);
	}
	
	public Store storeFor(URL url) {
		// Returns null rather than throwing when no store is registered for the protocol.
		return findStore(url.getProtocol());
	}
	
	public Store findStore(String protocol) {
		return ((Store) stores.get(protocol));
	}
	
	public void registerStore(String protocol, Store store) {
		// Registering "http" again replaces the default handler for http only, and https keeps the
		// old one.
		stores.put(protocol, store);
	}
	
	public Object getValue(URL url) {
		String p = url.getProtocol();
		try {
			return findStore(p).get(url);
		} catch (NullPointerException e) {
			// For an unregistered protocol such as "ftp", findStore yields null and the call
			// throws a NullPointerException, which is rethrown here with the protocol named.
			throw new IllegalArgumentException("No Store was registered " +
					"for protocol: " + p, e);
		}		
	}
	
	public boolean hasKey(URL url) {
		String p = url.getProtocol();
		try {
			return findStore(p).containsKey(url);
		} catch (NullPointerException e) {
			throw new IllegalArgumentException("No Store was registered " +
					"for protocol: " + p, e);
		}
	}
	
	public Object putValue(URL url, Object value) {
		// This check runs before the protocol lookup, so a read-only store refuses even URLs that
		// have no registered store.
		if (readOnly) {
			throw new IllegalStateException("This URLStore is set to readOnly mode!");
		}
		String p = url.getProtocol();
		try {
			return findStore(p).put(url, value);
		} catch (NullPointerException e) {
			throw new IllegalArgumentException("No Store was registered " +
					"for protocol: " + p, e);
		}
	}
	
	public Object removeValue(URL url) {
		if (readOnly) {
			throw new IllegalStateException("This URLStore is set to readOnly mode!");
		}
		String p = url.getProtocol();
		try {
			return findStore(p).remove(url);
		} catch (NullPointerException e) {
			throw new IllegalArgumentException("No Store was registered " +
					"for protocol: " + p, e);
		}
	}
	
	public boolean isStored(URL url) {
		String p = url.getProtocol();
		try {
			// This asks whether the URL is in the middle of an operation in its store, not whether
			// content exists for it.
			return findStore(p).contains(url);
		} catch (NullPointerException e) {
			throw new IllegalArgumentException("No Store was registered " +
					"for protocol: " + p, e);
		}
	}
}
