/*
 * Pairs a Uri with the ContentValues that go with it. The getters are protected, so only this
 * package and subclasses can read them.
 */
package com.bogdwellers.android.model;

import android.content.ContentValues;
import android.net.Uri;

public class UriWithValues {
	private Uri uri;
	private ContentValues values;

	public UriWithValues(Uri uri, ContentValues values) {
		this.uri = uri;
		this.values = values;
	}

	protected Uri getUri() {
		return uri;
	}

	protected ContentValues getValues() {
		return values;
	}
}
