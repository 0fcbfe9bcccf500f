/*
 * Edits the query parameters of a Uri: its existing encoded query seeds a QueryStringBuilder,
 * setParameter encodes the key and value before storing them, and build writes the assembled query
 * back as already encoded.
 */
package com.bogdwellers.android.util;

import android.net.Uri;

import com.bogdwellers.util.QueryStringBuilder;

/**
 * Builds a Uri by setting encoded query parameters on an existing Uri.
 **/

public class QueryUriBuilder {
    private Uri.Builder builder;
    private Uri uri;
    private QueryStringBuilder query;

    public QueryUriBuilder() {
        this(Uri.EMPTY);
    }
    public QueryUriBuilder(Uri uri) {
        this.uri = uri;
        this.builder = uri.buildUpon();
        this.query = new QueryStringBuilder(uri.getEncodedQuery());
    }

    public Uri build() {
        builder.encodedQuery(query.toString());
        return builder.build();
    }

    public boolean setParameter(String key, Object value) {
        // A null value stays null after encoding, and the boolean comes straight from
        // QueryStringBuilder.
        return query.setParameter(Uri.encode(key), Uri.encode(value == null ? null : value.toString()));
    }
}
