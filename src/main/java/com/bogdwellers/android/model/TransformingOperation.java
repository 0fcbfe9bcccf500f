/*
 * Decorator around another UriOperation: insert, query and delete each require their own
 * Transformer, then run the wrapped operation and return its result after the transformer has run
 * on it. The accepts check goes straight to the wrapped operation.
 */
package com.bogdwellers.android.model;

import android.content.ContentValues;
import android.net.Uri;

import com.bogdwellers.pool.Transformer;

import java.io.IOException;

/**
 * Wraps a UriOperation and passes its results through a Transformer.
 */
public class TransformingOperation extends UriOperation {
	/**
	 * One transformer per operation, so setting the query transformer alone leaves insert and
	 * delete throwing.
	 */
	private Transformer queryTransformer;
	private Transformer insertTransformer;
	private Transformer deleteTransformer;

	protected UriOperation operation;

	/**
	 * Each operation throws until its transformer is set.
	 */
	public TransformingOperation(UriOperation operation) {
		this.operation = operation;
	}

	public void setQueryTransformer(Transformer transformer) {
		this.queryTransformer = transformer;
	}

	public void setInsertTransformer(Transformer transformer) {
		this.insertTransformer = transformer;
	}

	public void setDeleteTransformer(Transformer transformer) {
		this.deleteTransformer = transformer;
	}

	@Override
	public Object insert(Uri uri, ContentValues values) throws IOException {
		if (insertTransformer == null) {
			throw new IllegalStateException("No Transformer was set for this operation.");
		}
		// The wrapped call runs first, and an IOException from it propagates before the
		// transformer is used.
		return insertTransformer.transform(operation.insert(uri, values));
	}

	@Override
	public Object query(Uri uri) throws IOException {
		if (queryTransformer == null) {
			throw new IllegalStateException("No Transformer was set for this operation.");
		}
		// UriOperation.load calls query, so loads through this class are transformed too and also
		// need the query transformer.
		return queryTransformer.transform(operation.query(uri));
	}

	@Override
	public Object delete(Uri uri) throws IOException {
		if (deleteTransformer == null) {
			throw new IllegalStateException("No Transformer was set for this operation.");
		}
		return deleteTransformer.transform(operation.delete(uri));
	}

	@Override
	public boolean accepts(Object result) {
		// The wrapped rule judges the transformed result. When this class is an ApiTask's
		// operation, the transformer's output must still pass that rule, or delivery reports
		// failure.
		return operation.accepts(result);
	}
}
