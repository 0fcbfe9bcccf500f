/*
 * Runs a queued put on the wrapped store on a worker thread and passes the key, value and previous
 * value to the listener; a runtime exception skips the callback.
 */
package com.bogdwellers.cache.store;

class PutTask extends StoreTask
{
	private Object value;
	
	public PutTask(Object key, Object value, AsyncStore owner, StoreListener listener) {
		super(key, owner, listener);
		this.value = value;
	}
	
	@Override
	public void run() {
		try {
			Object result = owner.getStore().put(key, value);
			StoreListener listener = getListener();
			if(listener != null) {
				listener.onPut(owner, key, value, result);
			}
		} catch(RuntimeException e) {
			
		}
	}
}
