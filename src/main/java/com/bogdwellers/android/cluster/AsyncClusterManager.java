/*
 * Adds map markers off the calling thread after a random delay. Each add or refresh becomes a task
 * on the executor; the task builds the marker options, then posts them to a handler that adds the
 * marker on the handler's thread.
 */
package com.bogdwellers.android.cluster;

import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class AsyncClusterManager extends ClusterManager {
	
	Handler handler;
	private ThreadPoolExecutor executor;
    int minDelay;
    int maxDelay;
	
	public AsyncClusterManager(GoogleMap map, int minClusterSize,
			ThreadPoolExecutor executor,
			int minDelay, int maxDelay) {
		super(map, minClusterSize);
		this.executor = executor;
		// The handler is created here, so it is tied to the Looper of the thread that builds this
		// manager.
		handler = new MarkerHandler(this);
		this.minDelay = minDelay;
		this.maxDelay = maxDelay;
	}
	
	/**
	 * Removes every task still waiting in the executor's queue and returns how many it counted;
	 * tasks already running still finish.
	 */
	public int cancelPending() {
		int i = 0;
		for (Runnable task : executor.getQueue()) {
			executor.remove(task);
			i++;
		}
		return i;
	}
	
	private boolean scheduleAdd(Object object, int priority) {
		Runnable task = new DelayedAddTask(this, object, priority);
		executor.execute(task);
		// The marker is not on the map yet, so an add always reports false.
		return false;
	}
	
	public void refreshAll() {
		// getAllItems returns a copy, so items can be removed during the loop; each is re-added at
		// once, with no delay.
		for (Object object : getAllItems()) {
			if (removeItem(object)) {
				super.addItem(object);
			}
		}
	}
	

	@Override
	public boolean addItem(Object object) {
		return scheduleAdd(object, 0);
	}

	@Override
	public boolean refreshItem(Object object) {
		if (markersByObject.containsKey(object)) {
			// The old marker stays until the task posts; addMarker then replaces it and removes
			// the old one.
			scheduleAdd(object, 1);
			return true;
		}
		return false;
	}

	

}
