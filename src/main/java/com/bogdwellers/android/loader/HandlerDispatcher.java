/*
 * Relays StoreListener callbacks to another thread. Each call packs its arguments into an Object[]
 * on a pooled Message and posts it to a WeakListenerHandler, which replays it to the wrapped
 * listener. The what codes 1 to 4 and the array layouts must match that handler's switch.
 */
package com.bogdwellers.android.loader;

import android.os.Message;

import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;

public class HandlerDispatcher implements StoreListener {
	private WeakListenerHandler handler;
	
	public HandlerDispatcher(StoreListener sl) {
		// Created on the constructing thread, so that thread's Looper delivers the callbacks.
		handler = new WeakListenerHandler(sl);
	}
	
	@Override
	public final void onGet(Store store, Object key, Object value) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = new Object[]{ store, key, value };
		handler.sendMessage(msg);
	}

	@Override
	public final void onContains(Store store, boolean isPresent, Object key) {
		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = new Object[]{ store, isPresent, key };
		handler.sendMessage(msg);
	}

	@Override
	public final void onPut(Store store, Object key, Object value, Object replacedObj) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.obj = new Object[]{ store, key, value, replacedObj };
		handler.sendMessage(msg);
	}

	@Override
	public final void onRemove(Store store, Object key, Object oldValue) {
		Message msg = Message.obtain();
		msg.what = 4;
		msg.obj = new Object[]{ store, key, oldValue };
		handler.sendMessage(msg);
	}
	
}
