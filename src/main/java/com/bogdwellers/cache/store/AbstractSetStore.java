package com.bogdwellers.cache.store;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tracks the keys of operations in progress; contains reports these keys, not stored content.
 */
public abstract class AbstractSetStore implements Store {
	
	private Set keys;
	
	public AbstractSetStore() {
		// Synchronized, as the tasks of one store run on several threads at once.
		keys = Collections.synchronizedSet(new HashSet());
	}
	
	public void addKey(Object key) {
		keys.add(key);
	}
	
	public void removeKey(Object key) {
		keys.remove(key);
	}
	
	@Override
	public boolean contains(Object key) {
		return keys.contains(key);
	}
}
