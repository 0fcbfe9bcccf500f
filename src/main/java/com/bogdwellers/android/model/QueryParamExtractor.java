package com.bogdwellers.android.model;

import android.net.Uri;

/**
 * Extracts a query parameter from a Uri.
 * <p>Uri:
 * <code>http://www.example.com/?
 * foo=abc</code></p>
 * <table><thead><tr><th>key</th><th>result</th></tr></thead>
 * <tbody><tr><td><code>foo</code></td><td><code>abc</code></td></tr>
 * <tr><td><code>bar</code></td><td><code>null</code></td></tr>
 * </tbody></table>
 */
public class QueryParamExtractor extends ComponentGetter {
    private String key;

    public QueryParamExtractor(String key) {
        super(null);
        this.key = key;
    }

    public String get(Uri target) {
        // Returns null when the key is missing, which lets a chain either skip the step or reject
        // the Uri.
        return target.getQueryParameter(key);
    }
}
