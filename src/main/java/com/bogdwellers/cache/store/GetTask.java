package com.bogdwellers.cache.store;

class GetTask extends StoreTask
{	
	public GetTask(Object key, AsyncStore owner, StoreListener listener) {
		super(key, owner, listener);
	}
	
	/**
	 * A RuntimeException from the store is reported as no value, so a failed get still produces a
	 * callback. One from the listener is swallowed.
	 */
	@Override
	public void run() {
		try {
			Object value = null;
			try {
				value = owner.getStore().get(key);
			} catch(RuntimeException e) {
			}
			StoreListener listener = getListener();
			if(listener != null) {
				listener.onGet(owner, key, value);
			}
		} catch(RuntimeException e) {
			
		}
	}
}
