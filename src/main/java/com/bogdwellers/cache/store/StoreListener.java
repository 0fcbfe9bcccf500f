/*
 * Callbacks through which asynchronous store operations deliver results; caller is the store
 * reporting the result.
 */
package com.bogdwellers.cache.store;

public interface StoreListener<K, V>
{	
	public void onGet(Store caller, K key, V result);
	
	public void onPut(Store caller, K key, V value, V old);
	
	public void onContains(Store caller, boolean contains, K key);

	public void onRemove(Store caller, K key, V value);
}
