/*
 * Work item that waits a random delay, builds marker options for one object on the executor
 * thread, and posts the object with its options to the manager's handler so the marker is added on
 * the handler's thread.
 */
package com.bogdwellers.android.cluster;

import android.os.Message;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Random;

class DelayedAddTask implements Runnable, Comparable {

	private int priority;
	private Object object;
	private Random random;
	
	final AsyncClusterManager manager;
	
	public DelayedAddTask(AsyncClusterManager manager, Object object, int priority) {
		this.manager = manager;
		random = new Random();
		this.object = object;
		this.priority = priority;
	}

	@Override
	public void run() {
		try {
			// maxDelay must exceed minDelay, since nextInt needs a positive bound; with 100 and
			// 300 the sleep is 100 to 299 ms.
			Thread.sleep(random.nextInt(manager.maxDelay - manager.minDelay) + manager.minDelay);
		} catch(InterruptedException e) {}
		MarkerOptions options = manager.createMarkerOptions(object);
		// Null options mean no marker is added for this object.
		if (options != null) {
			// hand the marker over to the handler's thread
			Message message = manager.handler.obtainMessage(0,
					new Object[]{object, options});
			manager.handler.sendMessage(message);
		}
		
	}
	
	public int comparePriority(DelayedAddTask other) {
		// Higher priority sorts first: priority 1 against 0 gives -1.
		return -(priority - other.priority);
	}

	@Override
	public int compareTo(Object another) {
		return comparePriority((DelayedAddTask)another);
	}

}
