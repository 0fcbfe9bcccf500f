/*
 * Replays store events packed by HandlerDispatcher to the listener on this handler's thread; the
 * what code selects the callback, and the Object[] holds its arguments.
 */
package com.bogdwellers.android.loader;

import android.os.Handler;
import android.os.Message;

import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;

import java.lang.ref.WeakReference;

class WeakListenerHandler extends Handler {
	/**
	 * Held weakly so the handler does not keep the listener alive; after it is collected, messages
	 * are dropped.
	 */
	private WeakReference listenerRef;

	WeakListenerHandler(StoreListener listener) {
		this.listenerRef = new WeakReference(listener);
	}
	
	@Override
	public void handleMessage(Message msg) {
		StoreListener sl = (StoreListener)listenerRef.get();
		if (sl != null) {
			Object[] objs = (Object[])msg.obj;
			switch(msg.what) {
			case 1:
				sl.onGet((Store)objs[0], objs[1], objs[2]);
				break;
			case 2:
				sl.onContains((Store)objs[0], (Boolean) objs[1], objs[2]);
				break;
			case 3:
				sl.onPut((Store)objs[0], objs[1], objs[2], objs[3]);
				break;
			case 4:
				sl.onRemove((Store)objs[0], objs[1], objs[2]);
				break;
			}
		}
	}

}
