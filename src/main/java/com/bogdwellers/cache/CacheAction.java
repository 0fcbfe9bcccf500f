/*
 * Single-method callback that acts on one object and reports a boolean outcome.
 */
package com.bogdwellers.cache;

public interface CacheAction {

    public boolean perform(Object o);
}
