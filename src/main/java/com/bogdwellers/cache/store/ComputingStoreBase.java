package com.bogdwellers.cache.store;

/**
 * An abstract base for a Store that will lazily compute a value only when it
 * is first requested. It is up to the subclass to implement a computeValue()
 * method, which will be called if a value was not found in the store
 * corresponding to a given key.
 */
public abstract class ComputingStoreBase extends ComputingStore
{
	/**
	 * Passes the backing store straight to ComputingStore, which supplies all behaviour.
	 */
	public ComputingStoreBase(Store store) 
	{
		super(store);
	}
}
