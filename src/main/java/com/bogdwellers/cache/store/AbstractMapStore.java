/*
 * Implements the map-like Store methods by passing each call to a Map given by the subclass, so
 * put and remove return the previous value just as the Map does.
 */
package com.bogdwellers.cache.store;

import java.util.Map;

public abstract class AbstractMapStore implements Store {
	
	private Map map;
	
	protected AbstractMapStore(Map map) {
		this.map = map;
	}
	
	public void clear() {
		map.clear();
	}
	
	@Override
	public Object get(Object key) {
		return map.get(key);
	}

	@Override
	public boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	@Override
	public Object put(Object key, Object value) {
		return map.put(key, value);
	}

	@Override
	public Object remove(Object key) {
		return map.remove(key);
	}
	
	/**
	 * Always false here, because no keys are tracked.
	 */
	@Override
	public boolean contains(Object key) {
		return false;
	}

}
