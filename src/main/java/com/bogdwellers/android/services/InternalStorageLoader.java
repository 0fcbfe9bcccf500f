/*
 * Wraps a cache2 CacheStore dependency, named by storageName, in a FileCacheStore with a label,
 * filter, optional codec and size limit. When that dependency is null it gives a plain CacheStore
 * instead. The limit and label come from constructor values, or, with the resource constructor,
 * from resources and default shared preferences at each createService call.
 */
package com.bogdwellers.android.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.bogdwellers.cache.EntryFilter;
import com.bogdwellers.cache.FileCacheStore;
import com.bogdwellers.pool.Codec;
import com.bogdwellers.units.Units;

import java.util.Map;

public class InternalStorageLoader implements ServiceLoader
{
    private EntryFilter filter;
	private String storageName;
	private String label;
	private long limit;
	private int labelResId;
	private int sizeResId;
	private String sizeKey;
	private long sizeValue;
	private String[] names;
	private Codec codec;

	/**
	 * Defaults to name "InternalStorage", label "history", limit -1 and no filter; codec stays
	 * null in the first three constructors.
	 */
	public InternalStorageLoader()
	{
		this(-1, null);
	}
	
	public InternalStorageLoader(long limit, EntryFilter filter)
	{
		this("InternalStorage", "history", limit, filter);
	}
	
	public InternalStorageLoader(String name, String label, long limit, EntryFilter filter)
	{
		this.storageName = name;
		this.label = label;
		this.limit = limit;
		this.filter = filter;
		names = new String[] {name};
	}
	
    /**
     * label and limit are left unset here. createService fills label from labelResId, and fills
     * limit from the preference when sizeResId and sizeKey are given; otherwise limit stays 0 and
     * no eviction runs.
     */
    public InternalStorageLoader(String name, int labelResId, int sizeResId, String sizeKey, long sizeValue,
    		EntryFilter filter, Codec codec)
	{
		this.storageName = name;
		this.labelResId = labelResId;
		this.sizeResId = sizeResId;
		this.sizeKey = sizeKey;
		this.sizeValue = sizeValue;
		this.filter = filter;
		this.codec = codec;
		names = new String[] {name};
	}
	
	@Override
	public String[] getServiceNames()
	{
		return names;
	}

	@Override
	public Object createService(Context appContext, Map dependencies)
	{
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        Resources res = appContext.getResources();
		com.bogdwellers.cache2.CacheStore storage = 
				(com.bogdwellers.cache2.CacheStore) dependencies.get(storageName);
		com.bogdwellers.cache.CacheStore store;
		// A null storage gives a bare com.bogdwellers.cache.CacheStore with no filter or eviction.
		if (storage != null)
		{
			if (labelResId != 0)
				label = res.getString(labelResId);
			store = new FileCacheStore(storage, label, codec);
			store.setFilter(filter);
	        if (sizeResId != 0 && sizeKey != null)
	        {
	        	int defaultValue = res.getInteger(sizeResId);
	        	int sizeMB = prefs.getInt(sizeKey, defaultValue);
	        	limit = Units.scale(sizeMB, sizeValue, 1L);
	        }
			// Expired entries are evicted once at creation, with limit bounding what is kept; a
			// limit of -1 keeps everything.
			if (limit > 0)
				store.evictExpired(limit);
		}
		else
		    store = new com.bogdwellers.cache.CacheStore();
		
		return store;
	}

	@Override
	public boolean bindDependency(Object context, String name, Object service)
	{
		if (name.equals(storageName))
		{
			com.bogdwellers.cache2.CacheStore internalStorage = (com.bogdwellers.cache2.CacheStore) service;
			// The fallback CacheStore fails this test, so the registry releases it and the next
			// get builds a FileCacheStore from the new storage.
			if (context instanceof FileCacheStore)
			{
				((FileCacheStore) context).setStorage(internalStorage);
				return true;
			}
		}
		return false;
	}
}
