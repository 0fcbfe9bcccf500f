/*
 * Builds a FileCache from the application context. With null service names the registry records no
 * dependencies for it, and bindDependency refuses every rebind.
 */
package com.bogdwellers.android.services;

import android.content.Context;

import com.bogdwellers.android.storage.FileCache;

import java.util.Map;

public class ContextStorageLoader implements ServiceLoader {

	@Override
	public String[] getServiceNames() {
		return null;
	}

	@Override
	public Object createService(Context context, Map dependencies) {
		return new FileCache(context);
	}

	@Override
	public boolean bindDependency(Object context, String name, Object service)
	{
		return false;
	}
}
