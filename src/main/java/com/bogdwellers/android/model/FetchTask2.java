package com.bogdwellers.android.model;

import android.net.Uri;

import java.io.IOException;

public class FetchTask2 extends ApiTask {
	public FetchTask2(UriOperation operation) {
		super(operation);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Task params must be a Uri array; any other array type fails this cast.
		return fetch((Uri[]) params);
	}

	protected Response fetch(Uri... single) {
		// More than one Uri throws here; none at all queries with a null Uri.
		Uri uri = singleUri(single);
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
