/*
 * Callback that ApiTask.deliver calls when a task ends; onFailure's result may be null.
 */
package com.bogdwellers.android.model;

public interface ResultListener {
	public void onSuccess(ApiTask task, Response result);

	public void onFailure(ApiTask task, Response result);
}
