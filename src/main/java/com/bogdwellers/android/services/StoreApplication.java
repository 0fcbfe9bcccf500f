/*
 * Base application that creates a service registry at startup and exposes lookup and release by
 * id.
 */
package com.bogdwellers.android.services;

import android.app.Application;

abstract public class StoreApplication extends Application {
	
	protected ServiceRegistry cache;

	@Override
	public void onCreate() {
		cache = new ServiceRegistry(this);
	}
	
	/**
	 * Valid only after onCreate has created the registry.
	 */
	public Object getCached(String id) {
		return cache.get(id);
	}
	
	public void removeCached(String id) {
		cache.release(id);
	}
}
