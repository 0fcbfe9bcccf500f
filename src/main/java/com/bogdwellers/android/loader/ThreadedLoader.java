/*
 * Assembles a TieredStore whose tiers, in order, are a fresh in-memory HashMapStore, a
 * StorageStore tier on diskExecutor and a UrlStore tier on networkExecutor, each non-memory tier
 * wrapped in AsyncStore. The same metadataStore instance goes to the storage tier, the URL tier
 * and the TieredStore itself.
 */
package com.bogdwellers.android.loader;

import com.bogdwellers.cache2.CacheStore;
import com.bogdwellers.http.RequestPreparer;
import com.bogdwellers.serial.Serializer;
import com.bogdwellers.cache.store.AsyncStore;
import com.bogdwellers.cache.store.HashMapStore;
import com.bogdwellers.cache.store.StorageStore;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.TieredStore;
import com.bogdwellers.cache.store.UrlStore;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Tiered store of an in-memory store, an optional asynchronous storage store
 * and an asynchronous URL store.
 */
public class ThreadedLoader extends TieredStore {
	/**
	 * Also uses a fresh HashMapStore as the shared metadataStore.
	 */
	public ThreadedLoader(Serializer serializer, RequestPreparer requestPreparer,
			CacheStore cacheStore, ThreadPoolExecutor diskExecutor,
			ThreadPoolExecutor networkExecutor) {
		this(serializer, requestPreparer, cacheStore, diskExecutor, networkExecutor,
				new HashMapStore());
		
	}
	
	public ThreadedLoader(Serializer serializer, RequestPreparer requestPreparer,
			CacheStore cacheStore, ThreadPoolExecutor diskExecutor,
			ThreadPoolExecutor networkExecutor,
			Store metadataStore) {
		// The last StorageStore flag is true exactly when a metadata store is given; a null
		// cacheStore passes null as the middle tier.
		super(new HashMapStore(),
				cacheStore != null ?
				new AsyncStore(
						new StorageStore(cacheStore, serializer, true, metadataStore, metadataStore != null), diskExecutor) : null,
				new AsyncStore(
						new UrlStore(requestPreparer, serializer, metadataStore, true), networkExecutor), metadataStore);
	}
}
