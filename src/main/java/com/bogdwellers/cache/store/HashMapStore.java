package com.bogdwellers.cache.store;

import java.util.Collections;
import java.util.HashMap;

/**
 * A basic hashmap-based store.
 */
public class HashMapStore extends AbstractMapStore
{
	/**
	 * Keeps entries in a synchronized HashMap, so null keys and null values are accepted and
	 * several threads may use it at once.
	 */
	public HashMapStore()
	{
		super(Collections.synchronizedMap(new HashMap()));
	}
}
