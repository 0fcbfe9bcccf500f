/*
 * Abstract Uri-based data operation with insert, query and delete, plus an accepts test for
 * results. As a Loader, its load casts the key to a Uri and runs query.
 */
package com.bogdwellers.android.model;

import android.content.ContentValues;
import android.net.Uri;

import com.bogdwellers.pool.Loader;

import java.io.IOException;

public abstract class UriOperation implements Loader {
	public abstract boolean accepts(Object result);

	public abstract Object insert(Uri uri, ContentValues values) throws IOException;

	public abstract Object delete(Uri uri) throws IOException;

	public abstract Object query(Uri uri) throws IOException;

	/**
	 * A key that is not a Uri throws ClassCastException.
	 */
	@Override
	public Object load(Object uri) throws IOException {
		return query((Uri) uri);
	}
}
