/*
 * Turns a source object, here a connection or a stream, into Metadata.
 */
package com.bogdwellers.http.cache;

public interface MetadataParser {
    public Metadata parse(Object connection);
}
