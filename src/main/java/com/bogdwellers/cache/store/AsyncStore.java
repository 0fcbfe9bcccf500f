/*
 * Wraps a Store so that get, containsKey, put and remove are queued as tasks on a
 * ThreadPoolExecutor rather than run on the caller's thread. Results reach the listener through
 * callbacks; the values these methods return are placeholders (null or false). Each task records
 * this wrapper as its owner, so the pending-queue methods and contains only see this wrapper's
 * tasks, even on a shared executor.
 */
package com.bogdwellers.cache.store;

import java.util.Iterator;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncStore implements Store
{
	private Store store;
	private StoreListener listener;
	ThreadPoolExecutor executor;
	
	public AsyncStore(Store store, ThreadPoolExecutor executor)
	{
		this.store = store;
		this.executor = executor;
		// Installs the handler below, so a rejected task is dropped without a callback unless this
		// executor is terminating.
		executor.setRejectedExecutionHandler(rejectionHandler);
	}
	
	public void setListener(StoreListener listener)
	{
		this.listener = listener;
	}
	
	public Store getStore()
	{
		return store;
	}

	/**
	 * Removes queued tasks of this wrapper whose key equals the argument, with null matching only
	 * null, and returns the count. Tasks a worker has already taken are not affected.
	 */
	public int removePending(Object key)
	{
		int n = 0;
		Iterator i = executor.getQueue().iterator();
		while(i.hasNext()) {
			Runnable runnable = (Runnable)i.next();
			if(runnable instanceof StoreTask) {
				StoreTask task = (StoreTask)runnable;
				Object taskKey = task.getKey();
				if(task.getOwner() == this && (key == taskKey || (key != null && key.equals(taskKey)))) {
						executor.remove(runnable);
						n++;
				}
			}
		}
		return n;
	}
	
	/**
	 * Same as removePending, but removes every queued task of this wrapper whatever its key.
	 */
	public int clearPending()
	{
		int n = 0;
		Iterator i = executor.getQueue().iterator();
		while(i.hasNext()) {
			Runnable runnable = (Runnable)i.next();
			if(runnable instanceof StoreTask) {
				StoreTask task = (StoreTask)runnable;
				if(task.getOwner() == this) {
						executor.remove(runnable);
						n++;
				}
			}
		}
		return n;
	}
	
	@Override
	public Object get(Object key)
	{
		// The listener is captured when the task is created, so a later setListener does not
		// redirect tasks already queued.
		GetTask task = new GetTask(key, this, listener);
		executor.execute(task);
		// Null here is not a miss; the value arrives through onGet.
		return null;
	}

	@Override
	public boolean containsKey(Object key)
	{
		ContainsTask task = new ContainsTask(key, this, listener);
		executor.execute(task);
		return false;
	}

	@Override
	public Object put(Object key, Object value)
	{
		PutTask task = new PutTask(key, value, this, listener); 
		executor.execute(task);
		return null;
	}
	
	@Override
	public Object remove(Object key)
	{
		RemoveTask task = new RemoveTask(key, this, listener);
		executor.execute(task);
		return null;
	}

	@Override
	public boolean contains(Object key)
	{
		// True if the wrapped store has the key or any task of this wrapper for that key is still
		// queued, including a queued remove.
		boolean contains = store.contains(key);
		if(!contains) {
			Iterator i = executor.getQueue().iterator();
			while(i.hasNext()) {
				Runnable runnable = (Runnable)i.next();
				if(runnable instanceof StoreTask) {
					StoreTask task = (StoreTask)runnable;
					Object taskKey = task.getKey();
					if(task.getOwner() == this && (key == taskKey || (key != null && key.equals(taskKey)))) {
							contains = true;
							break;
					}
				}
			}
		}
		return contains;
	}
	
	/**
	 * Throws only when the owning executor is terminating; any other rejection, such as a full
	 * queue, is ignored.
	 */
	private RejectedExecutionHandler rejectionHandler = new RejectedExecutionHandler() {
		@Override
		public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
			// check if this was rejected on purpose
			if(executor == AsyncStore.this.executor && executor.isTerminating()) {
				throw new RejectedExecutionException();
			} // else ignore
		}
	};
}
