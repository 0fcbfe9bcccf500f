/*
 * Checked exception that FileCache throws, with a message, when its repository directory is not a
 * directory or cannot be read and written.
 */
package com.bogdwellers.cache2;

public class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }
}
