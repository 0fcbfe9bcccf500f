package com.bogdwellers.cache.store;

import java.util.HashMap;

/**
 * A basic hashmap-based store.
 */
public class HashMapStore extends AbstractMapStore
{
	/**
	 * Keeps entries in a HashMap, so null keys and null values are accepted.
	 */
	public HashMapStore()
	{
		super(new HashMap());
	}
}
