/*
 * Key-addressed byte-stream storage with per-entry timestamps, deletion, and a hook that trims the
 * store to its limits; SerializationUtil reads and writes objects through it, and FileCache
 * implements it on a directory.
 */
package com.bogdwellers.cache2;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public interface CacheStore {
    void enforceLimits();
    void setLastModified(String name, long timestamp);
    boolean exists(String key);
    InputStream openInput(String key) throws FileNotFoundException;
    OutputStream openOutput(String key) throws FileNotFoundException;
    boolean delete(String key);
}
