/*
 * Loads one lazy value on a background thread through a shared load guard and reports start,
 * completion and the result to an optional listener on the UI thread. The load waits for an
 * optional delay, then polls until the guard is not loading; a value that is already finalized, or
 * a failed load, gives null.
 */
package com.bogdwellers.android.services;

import android.os.AsyncTask;

import com.bogdwellers.pool.LazyValue;
import com.bogdwellers.pool.LoadGuard;

import java.io.IOException;

public class ImageLoadTask extends AsyncTask<LazyValue,Integer,Object>{
	
	protected LoadGuard loader;
	protected TaskListener listener;

	private int delayMillis;
	
	public ImageLoadTask(LoadGuard loader) {
		super();
		this.loader = loader;
	}
	
	public void setListener(TaskListener listener){
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(LazyValue... files) {
		return load(files);
	}
	
	protected Object load(LazyValue... files) {
		// Skipped when the delay is zero or negative.
		if (delayMillis > 0) {
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {}
		}
		// Only the first argument is loaded; others are ignored.
		LazyValue file = files[0];
		if (!file.isFinalized()) {
			// wait until the loader is free
			while (loader.isLoading()) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {}
			}
			try {
				return loader.load(file);
			} catch (IOException e) {
				// Failures are logged and end as null, which the listener sees as not found.
				e.printStackTrace();
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}

	
	@Override
	public void onPreExecute() {
		if (listener != null)
			listener.onStarted(this);
	}

	@Override
	public void onPostExecute(Object value) {
		if (listener != null) {
			// onDone always comes first, then exactly one of onNotFound or onLoaded.
			listener.onDone(this);
			if (value == null)
				listener.onNotFound(this);
			else
				listener.onLoaded(this, value);
		}
	}

}
