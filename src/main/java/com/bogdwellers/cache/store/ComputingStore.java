package com.bogdwellers.cache.store;

/**
 * An abstract class that supports the implementation of a Store that will
 * lazily compute a value only when it is first requested. It is up to the
 * subclass to implement a computeValue() method, which will be called if
 * a value was not found in the store corresponding to a given key.<br>
 * <br>
 * Computed values are put into the underlying store; putting values directly
 * is not supported.
 */
public abstract class ComputingStore implements Store
{
	private Store store;
	
	public ComputingStore(Store store) 
	{
		this.store = store;
	}
	
	public Store getStore() 
	{
		return store;
	}
	
	/**
	 * A null value counts as missing, so it is computed again and put on every call until a
	 * non-null value is stored.
	 */
	@Override
	public Object get(Object key) 
	{
		Object value = store.get(key);
		if(value == null) {
			value = computeValue(key);
			store.put(key, value);
		}
		return value;
	}
	
	@Override
	public boolean containsKey(Object key) 
	{
		return store.containsKey(key);
	}
	
	/**
	 * Values enter the backing store only through computeValue.
	 */
	@Override
	public Object put(Object key, Object value) 
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Object remove(Object key)
	{
		return store.remove(key);
	}
	
	@Override
	public boolean contains(Object key)
	{
		return store.contains(key);
	}
	
	/**
	 * Its result is stored even when it is null.
	 */
	protected abstract Object computeValue(Object key);
}
