package com.bogdwellers.android.model;

import android.net.Uri;

import java.io.IOException;
import java.util.Arrays;

public class QueryTask extends ApiTask {
	public QueryTask(UriOperation operation) {
		super(operation);
	}

	/**
	 * A parameter that isn't a Uri makes the copy throw ArrayStoreException.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// execute(uri) passes an Object[], so the elements are copied into a Uri array.
		return fetch(Arrays.copyOf(params, params.length, Uri[].class));
	}

	/**
	 * Only an IOException becomes null; a result that is not a Response throws ClassCastException.
	 */
	protected Response fetch(Uri... values) {
		// More than one Uri throws here; none at all queries with a null Uri.
		Uri uri = singleUri(values);
		Response result = null;
		try {
			result = (Response) operation.query(uri);
		} catch (IOException ioe) {
			// An IO failure yields null, which deliver() reports as a failure.
			result = null;
		}
		return result;
	}
}
