package com.bogdwellers.cache.store;

class GetTask extends AsyncTask2
{	
	public GetTask(Object key, AsyncStore owner, StoreListener listener) {
		super(key, owner, listener);
	}
	
	/**
	 * RuntimeExceptions from the store or the listener are swallowed, so a failed get produces no
	 * callback.
	 */
	@Override
	public void run() {
		try {
			Object value = owner.getStore().get(key);
			StoreListener listener = getListener();
			if(listener != null) {
				listener.onGet(owner, key, value);
			}
		} catch(RuntimeException e) {
			
		}
	}
}
