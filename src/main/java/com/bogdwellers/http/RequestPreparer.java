package com.bogdwellers.http;

import com.bogdwellers.http.cache.Metadata;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Strategy interface that prepares a {@link java.net.URLConnection} and returns its response {@link InputStream}.
 * The {@link com.bogdwellers.http.cache.Metadata} parameter is a more generic object that can be used by those implementations that are not HTTP-specific.
 */
public interface RequestPreparer {
	/**
	 * Implementations may reject types they do not handle; HttpStreamOpener throws
	 * IllegalArgumentException.
	 */
	public InputStream open(URLConnection conn, Metadata metadata) throws IOException;
}
