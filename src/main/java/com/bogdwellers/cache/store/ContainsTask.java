/*
 * Runs a queued containsKey on the wrapped store on a worker thread and reports the answer to the
 * listener; a runtime exception skips the callback.
 */
package com.bogdwellers.cache.store;

class ContainsTask extends StoreTask
{
	public ContainsTask(Object key, AsyncStore owner, StoreListener listener) {
		super(key, owner, listener);
	}
	
	@Override
	public void run() {
		try {
			boolean contains = this.owner.getStore().containsKey(key);
			StoreListener listener = getListener();
			if(listener != null) {
				listener.onContains(owner, contains, key);
			}
		} catch(RuntimeException e) {
			
		}
	}
}
