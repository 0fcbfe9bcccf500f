package com.bogdwellers.cache;

/**
 * Decides which values evictExpired may remove; true means eligible.
 */
public interface EntryFilter {

    public boolean accepts(Object value);
}
