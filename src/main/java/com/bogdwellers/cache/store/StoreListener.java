package com.bogdwellers.cache.store;

/**
 * Callbacks for operations that finish later. The caller argument is the store that did the work.
 */
public interface StoreListener
{	
	public void onGet(Store caller, Object key, Object result);
	
	public void onPut(Store caller, Object key, Object value, Object old);
	
	public void onContains(Store caller, boolean contains, Object key);

	public void onRemove(Store caller, Object key, Object value);
}
