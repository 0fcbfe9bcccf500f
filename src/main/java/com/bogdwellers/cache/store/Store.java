package com.bogdwellers.cache.store;

/**
 * A Store can be seen as a generic implementation of a Map that keeps track of
 * the keys it received. The naming of the methods follows the convention of
 * those present in the Map interface.
 */
public interface Store {
	
	/**
	 * Stores a value <code>value</code> that will henceforth be accessible via
	 * the specified key <code>key</code> (see {@link #get get()}). If a value
	 * was previously associated to the same key, it will be replaced.
	 * 
	 * @param key the key where the value <code>value</code> will be
	 * 		accessible.
	 * @param value the value to store.
	 * @return the previously associated value with the same key
	 * 		<code>key</code>, <code>null</code> if there was none.
	 */
	public Object put(Object key, Object value);
	
	/**
	 * Returns the value associated with the specified key <code>key</code>.
	 * 
	 * @param key the key of the value.
	 * @return the value stored with key <code>key</code>. If the key is not
	 * 		found, should return <code>null</code>.
	 */
	public Object get(Object key);

	/**
	 * Tests whether the store has a value associated with the key
	 * <code>key</code>.
	 * 
	 * @param key the key of the value.
	 * @return <code>true</code> if there is a value associated, <code>false</code>
	 * 		otherwise.
	 */
	public boolean containsKey(Object key);
	
	/**
	 * Removes the value associated with the key <code>key</code>. Implementers
	 * are free to decide on the return value. 
	 * 
	 * @param key the key of the value to remove.
	 * @return the value associated to the key <code>key</code>.
	 */
	public Object remove(Object key);
	
	/**
	 * Determines whether a key is currently taking part in an unfinished
	 * operation of the store. Note that this does not imply that there is
	 * content associated with this key.
	 * @param key the key to check if present.
	 * @return <code>true</code> if the key is present, <code>false</code>
	 * 		otherwise.
	 */
	public boolean contains(Object key);
}
