package com.bogdwellers.cache.store;

/**
 * A marker interface for a <code>Store</code> that may be shared.
 */
public interface SharedStore extends Store
{
}
