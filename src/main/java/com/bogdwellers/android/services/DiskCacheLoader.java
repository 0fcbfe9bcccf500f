/*
 * Builds a size-limited disk FileCache under a fixed directory, or returns null when the cache is
 * off or cannot be created. The on/off switch and size come from default shared preferences,
 * falling back to resource defaults, and are read on every createService call. It declares no
 * dependencies, so the registry never asks it to rebind.
 */
package com.bogdwellers.android.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.bogdwellers.cache2.CacheException;
import com.bogdwellers.cache2.FileCache;
import com.bogdwellers.units.Units;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class DiskCacheLoader implements ServiceLoader
{
	private int enabledResId;
	private String enabledKey;
	private int maxSizeResId;
	private String maxSizeKey;
	private File cacheDir;
	private long maxAge;
	private float threshold;
	private long maxSize;
	/**
	 * Starts false, so without an enabled resource and key createService returns null; the field
	 * keeps its value from any earlier call.
	 */
	private boolean enabled;

    public DiskCacheLoader(File cacheDir, int enabledResId, String enabledKey,
    		int maxSizeResId, String maxSizeKey, long maxAge, float threshold)
    {
    	this.cacheDir = cacheDir;
    	this.enabledResId = enabledResId;
    	this.enabledKey = enabledKey;
    	this.maxSizeResId = maxSizeResId;
    	this.maxSizeKey = maxSizeKey;
    	this.maxAge = maxAge;
    	this.threshold = threshold;
    }
    	
	@Override
	public String[] getServiceNames()
	{
		return null;
	}

	@Override
	public Object createService(Context context, Map dependencies)
	{
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Resources res = context.getResources();
        if (enabledResId != 0 && enabledKey != null)
        {
        	boolean defaultValue = res.getBoolean(enabledResId);
        	enabled = prefs.getBoolean(enabledKey, defaultValue);
        }
        if (!enabled || cacheDir == null)
        	return null;
        
	    FileCache diskCache;
		try {
			diskCache = new FileCache(cacheDir);
			// Without a size resource and key, maxSize keeps its previous value, which is 0 on the
			// first call.
			if (maxSizeResId != 0 && maxSizeKey != null)
			{
		        int defaultMaxImageMBSize = res.getInteger(maxSizeResId);
		        int maxImageMBSize = prefs.getInt(maxSizeKey, defaultMaxImageMBSize);
		        maxSize = Units.scale(maxImageMBSize, maxAge, 1L);
			}
	        diskCache.setMaxTotalBytes(maxSize);
	        diskCache.setTrimRatio(threshold);
		} catch (NoSuchAlgorithmException nsae) {
	        diskCache = null;
		} catch (CacheException ce) {
	        diskCache = null;
		}
		return diskCache;
	}

	@Override
	public boolean bindDependency(Object context, String name, Object service)
	{
		return false;
	}
}
