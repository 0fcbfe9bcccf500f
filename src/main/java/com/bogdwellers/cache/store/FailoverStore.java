/*
 * Answers lookups by walking an ordered list of stores from front to back, and copies a value
 * found in one store into the stores ahead of it. When the walk reaches an AsyncStore it stops,
 * saves the remaining iterator in pending under the key, and internalListener resumes the walk
 * when the result arrives, then forwards every callback to the outer listener. An optional
 * metadata store and EntryFilter can send a lookup straight to the last store, end it early, or
 * keep a put out of an asynchronous tier.
 */
package com.bogdwellers.cache.store;

import com.bogdwellers.http.cache.EntryFilter;
import com.bogdwellers.http.cache.Metadata;
import com.bogdwellers.http.cache.MetadataParser;
import com.bogdwellers.http.cache.MimeType;
import com.bogdwellers.util.RangeIterator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A store that aggregates multiple Store instances to implement a failover 
 * chain. A value found in one store is put into the stores before it in the
 * chain.
 */
public class FailoverStore implements MetadataParser, Store
{
	/**
	 * Lookup order; index 0 is asked first.
	 */
	List stores;
	protected StoreListener listener;
	protected Store metadataStore;
	private EntryFilter policy;
	/**
	 * Set to 1 in the constructor and never changed here, so putBefore takes only its forward
	 * branch.
	 */
	private int direction;
	/**
	 * Key to the StoreCursor of its lookup in flight. There is one entry per key, so a second
	 * lookup of the same key replaces the first cursor. The map is synchronized because callbacks
	 * run on executor threads.
	 */
	Map pending;
	
	public FailoverStore(List stores, StoreListener listener, Store metadataStore, EntryFilter policy)
	{	
		this.stores = stores;
		this.listener = listener;
		this.metadataStore = metadataStore;
		this.policy = policy;
		pending = Collections.synchronizedMap(new HashMap());
		direction = 1;
	}
	
	protected void setStores(List stores)
	{
		this.stores = stores;
	}
	
	public StoreListener getListener()
	{
		return listener;
	}
	
	public void setListener(StoreListener listener)
	{
		this.listener = listener;
	}
	
	public Metadata getMetadata(Object key) 
	{
		Metadata metadata = null;
		if(metadataStore != null) {
			metadata = (Metadata)metadataStore.get(key);
		}
		return metadata;
	}
	
	public MimeType getMimeType(Object key) 
	{
		MimeType mime = null;
		Metadata metadata = getMetadata(key);
		if(metadata != null) {
			mime = metadata.getMimeType();
		}
		return mime;
	}
	
	/**
	 * For example, with stores [A, B, C] and store B, the walk visits B and then C. A synchronous
	 * hit in C is put into A and B by getFromIterator, and then into A again here.
	 */
	public Object getFromStore(Object key, Store store)
	{
		Object value = null;
		int index = stores.indexOf(store);
		if(index != -1) { 
			Iterator i = new RangeIterator(stores, index, stores.size());
			value = getFromIterator(key, i);
			if(value != null) {
				putBefore(key, value, index);
			}
		} else {
			throw new IllegalArgumentException("Store is not part of this FailoverStore!");
		}
		return value;
	}
	
	/**
	 * Counts tasks removed from the AsyncStore members only; entries in pending stay.
	 */
	public int removePending(Object key)
	{
		int n = 0;
		Iterator i = stores.iterator();
		while(i.hasNext()) {
			Store store = (Store)i.next();
			if(store instanceof AsyncStore) {
				AsyncStore asyncStore = (AsyncStore)store;
				n += asyncStore.removePending(key);
			}
		}
		return n;
	}
	
	public int clearPending()
	{
		int n = 0;
		Iterator i = stores.iterator();
		while(i.hasNext()) {
			Store store = (Store)i.next();
			if(store instanceof AsyncStore) {
				AsyncStore asyncStore = (AsyncStore)store;
				n += asyncStore.clearPending();
			}
		}
		return n;
	}
	
	/**
	 * Walks until a synchronous store returns a non-null value or an AsyncStore is reached.
	 * Metadata is checked before each step. If it is expired, the iterator is replaced by one over
	 * the last store alone. If the MIME type or language fails the policy, the loop ends and null
	 * is returned. When no metadata is found, only metadataStore.contains is called and the walk
	 * goes on.
	 */
	private Object getFromIterator(Object key, Iterator i)
	{
		Object value = null;
		while(i.hasNext()) {
			if(metadataStore != null && policy != null) {
				Metadata metadata = (Metadata)metadataStore.get(key);
				if(metadata != null) {
					if(policy.isExpired(metadata, System.currentTimeMillis())) {
						// skip straight to the last store
						int n = stores.size();
						i = new RangeIterator(stores, n - 1, n);
					}
					if(!policy.matchesMimeType(metadata) || !policy.matchesLanguage(metadata)) {
						break;
					}
				} else {
					metadataStore.contains(key);
				}
			}
			Store store = (Store)i.next();
			if(store instanceof AsyncStore) {
				AsyncStore asyncStore = (AsyncStore)store;
				asyncStore.setListener(internalListener);
				// The cursor must be registered before the get, because the task may finish on
				// another thread and onGet looks the cursor up at once.
				pending.put(key, new StoreCursor(this, store, i));
				value = store.get(key);
				break;
			} else {
				try {
					// A store that throws UnsupportedOperationException counts as a miss.
					value = store.get(key);
				} catch(UnsupportedOperationException e) {
					
				}
				if(value != null) {
					int index = stores.indexOf(store);
					putBefore(key, value, index);
					break;
				} // else continue
			}
		}
		return value;
	}
	
	/**
	 * Same walk as getFromIterator but without metadata checks or copying. Reaching an AsyncStore
	 * returns its placeholder false, and the answer comes later through onContains.
	 */
	final boolean containsFromIterator(Object key, Iterator i)
	{
		boolean contains = false;
		while(i.hasNext()) {
			Store store = (Store)i.next();
			if(store instanceof AsyncStore) {
				AsyncStore asyncStore = (AsyncStore)store;
				asyncStore.setListener(internalListener);
				pending.put(key, new StoreCursor(this, store, i));
				contains = asyncStore.containsKey(key); // the real result arrives through the listener
				break;
			} else {
				try {
					if(store.containsKey(key)) {
						contains = true;
						break;
					}
				} catch(UnsupportedOperationException e) {
					
				}
			} // else continue
		}
		return contains;
	}
	
	/**
	 * Puts the value into every store the iterator yields and returns the last non-null previous
	 * value. Metadata is read once. Eligibility is tested only for AsyncStore members, against the
	 * store they wrap, so a synchronous store receives every put.
	 */
	private Object putFromIterator(Object key, Object value, Iterator i) 
	{
		Metadata metadata = null;
		if(metadataStore != null) {
			metadata = (Metadata)metadataStore.get(key);
		}
		Object old = null;
		while(i.hasNext()) {
			boolean hasMetadata = false;
			Object store = i.next();
			Store underlyingStore;
			if(store instanceof AsyncStore) {
				AsyncStore asyncStore = (AsyncStore)store;
				asyncStore.setListener(internalListener);
				underlyingStore = asyncStore.getStore();
				hasMetadata = true;
			} else {
				underlyingStore = (Store)store;
			}
			if(hasMetadata && !isEligible(metadata, underlyingStore)) {
				continue;
			}
			// An AsyncStore queues the put and returns null, so old reflects synchronous stores
			// only.
			Store s = (Store)store;
			Object result = null;
			try {
				result = s.put(key, value);
			} catch(UnsupportedOperationException e) {
				
			}
			if(result != null) {
				old = result;
			}
		}
		return old;
	}
	
	/**
	 * Removes the key from every store in the range and returns the last non-null previous value
	 * seen.
	 */
	private Object removeFromIterator(Object key, Iterator i)
	{
		Object old = null;
		while(i.hasNext()) {
			Store store = (Store)i.next();
			if(store instanceof AsyncStore) {
				AsyncStore asyncStore = (AsyncStore)store;
				asyncStore.setListener(internalListener);
			}
			Object result = null;
			try {
				result = store.remove(key);
			} catch(UnsupportedOperationException e) {
				
			}
			if(result != null) {
				old = result;
			}
		}
		return old;
	}
	
	/**
	 * With direction 1 this covers indices 0 to index-1; for example, index 2 writes stores 0 and
	 * 1, and index 0 writes nothing.
	 */
	private Object putBefore(Object key, Object value, int index)
	{
		Iterator i;
		if(direction == 1) {
			i = new RangeIterator(stores, 0, index);
		} else {
			i = new RangeIterator(stores, index - 1, -1);
		}
		return putFromIterator(key, value, i);
	}
	
	/**
	 * Receives callbacks from AsyncStore members, resumes a paused walk on a miss, then forwards
	 * the callback.
	 */
	private StoreListener internalListener = new StoreListener() 
	{
		@Override
		public void onGet(Store store, Object key, Object result) {
			// Removing the cursor first lets the resumed walk register a new cursor if it reaches
			// another AsyncStore.
			StoreCursor cursor = (StoreCursor)pending.remove(key);
			if(cursor != null) {
				// If the resumed walk stops at another AsyncStore it returns null, so the outer
				// listener hears null now and again when that store answers.
				if(result == null && cursor.iterator.hasNext()) {
					result = getFromIterator(key, cursor.iterator);
				}
			}
			if(result != null) {
				// fill the stores before this one in the chain
				int index = stores.indexOf(store);
				putBefore(key, result, index);
			}
			if(listener != null) {
				listener.onGet(store, key, result);
			}
		}

		@Override
		public void onPut(Store store, Object key, Object value, Object result) {
			// nothing to do here
			if(listener != null) {
				listener.onPut(store, key, value, result);
			}
		}
		
		@Override
		public void onContains(Store store, boolean contains, Object key) {
			// Same resume pattern as onGet, for containsKey.
			StoreCursor cursor = (StoreCursor)pending.remove(key);
			if(cursor != null) {
				if(!contains && cursor.iterator.hasNext()) {
					contains = containsFromIterator(key, cursor.iterator);
				}	
			}
			if(listener != null) {
				listener.onContains(store, contains, key);
			}
		}
		
		@Override
		public void onRemove(Store store, Object key, Object result) {
			// nothing to do here
			if(listener != null) {
				listener.onRemove(store, key, result);
			}
		}
	};
	
	@Override
	public Object get(Object key) 
	{
		return getFromIterator(key, new RangeIterator(stores, 0, stores.size()));
	}
	
	@Override
	public boolean containsKey(Object key) 
	{
		return containsFromIterator(key, new RangeIterator(stores, 0, stores.size()));
	}
	
	@Override
	public Object put(Object key, Object value) 
	{
		// An index equal to the size makes putBefore cover the whole chain.
		int index = stores.size(); 
		return putBefore(key, value, index);
	}

	@Override
	public Object remove(Object key)
	{
		return removeFromIterator(key, new RangeIterator(stores, 0, stores.size()));
	}
	
	@Override
	public boolean contains(Object key)
	{
		// Uses each store's contains, so an AsyncStore member also counts tasks it has queued for
		// the key.
		boolean contains = false;
		Iterator i = stores.iterator();
		while(i.hasNext()) {
			Store store = (Store)i.next();
			if(store.contains(key)) {
				contains = true;
				break;
			}
		}
		return contains;
	}
	
	/**
	 * Eligible when metadata or policy is absent. Otherwise storage must be allowed, and either
	 * transforms are allowed or the store does not apply a transforming codec.
	 */
	protected boolean isEligible(Metadata metadata, Store store)
	{
		boolean eligible = true;
		if(metadata != null && policy != null) {
			eligible = policy.allowsStorage(metadata) && 
					(policy.allowsTransform(metadata) || !(store instanceof AbstractCodecStore) || 
							!((AbstractCodecStore)store).getCodec().isTransforming());
		}
		return eligible;
	}
	
	@Override
	public Metadata parse(Object key)
	{
		// A missing metadata store surfaces as IllegalStateException instead of a bare
		// NullPointerException.
		try {
			return (Metadata)metadataStore.get(key);
		} catch(NullPointerException e) {
			throw new IllegalStateException("No metadata store was set!", e);
		}
	}
}
