/*
 * Contract for writing an object to a stream and reading one back, with read also given the
 * content's Metadata. isTransforming returns true for the JSON serializer and false for the Java
 * one.
 */
package com.bogdwellers.serial;

import com.bogdwellers.http.cache.Metadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer {

    public void write(Object o, OutputStream out) throws IOException;

    public boolean isTransforming();

    public Object read(InputStream in, Metadata md) throws IOException;
}
