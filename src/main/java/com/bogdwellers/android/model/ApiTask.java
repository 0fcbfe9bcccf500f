/*
 * Base for background API tasks: when the task finishes, onPostExecute hands the Response from
 * doInBackground to deliver, which stores it and reports it to the listener set by setListener.
 * Success means a non-null Response that the operation accepts; anything else goes to onFailure.
 */
package com.bogdwellers.android.model;

import android.net.Uri;
import android.os.AsyncTask;

public abstract class ApiTask extends AsyncTask {
	protected UriOperation operation;
	private ResultListener listener;
	private Response result;

	@Override
	protected void onPostExecute(Object result) {
		deliver((Response) result);
	}

	public ApiTask(UriOperation operation) {
		this.operation = operation;
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	protected void deliver(Response result) {
		this.result = result;
		if (listener != null) {
			if (result != null && operation.accepts(result)) {
				listener.onSuccess(this, result);
			} else {
				listener.onFailure(this, result);
			}
		}
	}

	/**
	 * Returns the only Uri given, or null when none is passed; passing more than one throws.
	 */
	protected static final Uri singleUri(Uri... uriArray) {
		if (uriArray.length > 1) {
			throw new IllegalArgumentException("Only one uri allowed at a single time");
		}
		if (uriArray.length == 1) {
			return uriArray[0];
		}
		return null;
	}
}
