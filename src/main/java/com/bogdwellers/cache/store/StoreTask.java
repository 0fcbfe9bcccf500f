/*
 * Base for queued store operations, holding the key, the owning AsyncStore and a weakly referenced
 * listener. A listener with no other strong reference can be collected, and then its callback is
 * skipped.
 */
package com.bogdwellers.cache.store;

import java.lang.ref.WeakReference;

abstract class StoreTask implements Comparable, Runnable
{
	protected Object key;
	protected AsyncStore owner;
	private WeakReference listenerRef;
	protected int priority;
	
	public StoreTask(Object key, AsyncStore owner, StoreListener listener) {
		this.key = key;
		this.owner = owner;
		this.listenerRef = new WeakReference(listener);
		this.priority = 0;
	}
	
	public Object getKey() {
		return key;
	}
	
	public AsyncStore getOwner() {
		return owner;
	}
	
	protected StoreListener getListener() {
		return (StoreListener)listenerRef.get();
	}

	public int comparePriority(StoreTask o)
	{
		// Negated difference, so higher priority sorts first; for example, 5 against 2 gives -3.
		return -(priority - o.priority);
	}

	@Override
	public int compareTo(Object o)
	{
		return comparePriority((StoreTask)o);
	}
}
