package com.bogdwellers.android.model;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses a response stream into a Response.
 */
public interface ResponseParser {
	/**
	 * Status and mimeType let an implementation choose how to read the stream.
	 */
	Response parse(InputStream source, int status, String mimeType) throws IOException;
}
