/*
 * Callbacks for an image load task: started, done, then either not found or loaded with its value.
 */
package com.bogdwellers.android.services;

public interface TaskListener<T> {
	abstract public void onStarted(ImageLoadTask task);
	abstract public void onDone(ImageLoadTask task);
	abstract public void onNotFound(ImageLoadTask task);
	abstract public void onLoaded(ImageLoadTask task, T object);
}
