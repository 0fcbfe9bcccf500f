/*
 * Maps one value to another; implementations define the conversion.
 */
package com.bogdwellers.cache.store;

public interface ValueMapper
{
	public Object apply(Object value);
}
