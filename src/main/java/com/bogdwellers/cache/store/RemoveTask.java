/*
 * Runs a queued remove on the wrapped store on a worker thread and reports the removed value to
 * the listener; a runtime exception skips the callback.
 */
package com.bogdwellers.cache.store;

class RemoveTask extends StoreTask
{
	public RemoveTask(Object key, AsyncStore owner, StoreListener listener) {
		super(key, owner, listener);
	}
	
	@Override
	public void run() {
		try {
			Object old = owner.getStore().remove(key);
			StoreListener listener = getListener();
			if(listener != null) {
				listener.onRemove(owner, key, old);
			}
		} catch(RuntimeException e) {
			
		}
	}
}
