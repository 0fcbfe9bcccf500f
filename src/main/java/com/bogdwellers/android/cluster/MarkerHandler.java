/*
 * Receives marker options posted by background tasks and adds each marker on this handler's
 * thread.
 */
package com.bogdwellers.android.cluster;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;

class MarkerHandler extends Handler {

	/**
	 * A weak reference, so pending messages do not keep the manager alive; once it is collected,
	 * messages are dropped.
	 */
	private WeakReference managerRef;
	
	public MarkerHandler(ClusterManager manager) {
		super();
		managerRef = new WeakReference(manager);
	}

	@Override
	public void handleMessage(Message message) {
		ClusterManager manager = (ClusterManager) managerRef.get();
		if (manager != null) {
			// Expects the object in slot 0 and its options in slot 1, as the delayed add task
			// posts them.
			Object[] obj = (Object[]) message.obj;
			manager.addMarker(obj[0], (MarkerOptions)obj[1]);
		}
	}

	

}
