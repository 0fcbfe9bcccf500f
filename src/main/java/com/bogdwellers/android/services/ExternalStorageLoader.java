/*
 * Builds a ThreadedLoader over the "ExternalStorage" service, which it declares as its only
 * dependency. The registry passes that service in through the dependency map. When the service is
 * rebuilt, bindDependency reaches through the loader's secondary AsyncStore to its StorageStore
 * and swaps the storage in place.
 */
package com.bogdwellers.android.services;

import android.content.Context;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.cache.store.AsyncStore;
import com.bogdwellers.cache.store.StorageStore;
import com.bogdwellers.cache2.CacheStore;
import com.bogdwellers.http.HttpStreamOpener;
import com.bogdwellers.serial.Serializer;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class ExternalStorageLoader implements ServiceLoader
{
	private final static String[] serviceNames = new String[] {"ExternalStorage"};
	private ThreadPoolExecutor ioExecutor;
	private ThreadPoolExecutor callbackExecutor;
	private Serializer pipeline;
	
	public ExternalStorageLoader(Serializer pipeline, ThreadPoolExecutor ioExecutor, ThreadPoolExecutor callbackExecutor)
	{
		this.pipeline = pipeline;
		this.ioExecutor = ioExecutor;
		this.callbackExecutor = callbackExecutor;
	}
	
	@Override
	public String[] getServiceNames()
	{
		return serviceNames;
	}

	@Override
	public Object createService(Context appContext, Map dependencies)
	{
		// The registry's collectDependencies puts this key in the map, but its value is null when
		// that service's loader returned null.
		CacheStore storage = (CacheStore) dependencies.get(serviceNames[0]);
		// The first argument goes out as the user agent; the final 65536 is the buffer size.
		HttpStreamOpener config = new HttpStreamOpener("HttpURLConnectionHandler", true, true, false, true,
		    	65536);

		return new ThreadedLoader(pipeline, config, storage, ioExecutor, callbackExecutor);
	}

	@Override
	public boolean bindDependency(Object context, String name, Object service)
	{
		// Cast before the name check, so context must be a ThreadedLoader even for names it
		// declines.
		ThreadedLoader threadedLoader = (ThreadedLoader) context;
		if (name.equals(serviceNames[0]))
		{
			CacheStore externalStorage = (CacheStore) service;
			((StorageStore) ((AsyncStore) threadedLoader.getSecondary()).getStore()).setStorage(externalStorage);
			return true;
		}
		else
			return false;
	}
}
