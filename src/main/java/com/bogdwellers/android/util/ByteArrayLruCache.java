/*
 * An LruCache that measures each entry with byteLength, by default the byte array's length, so
 * maxSize bounds the total bytes.
 */
package com.bogdwellers.android.util;

import android.support.v4.util.LruCache;

public class ByteArrayLruCache extends LruCache {
	
	public ByteArrayLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return byteLength(key, (byte[])value);
	}
	
	protected int byteLength(Object key, byte[] value) {
		return value.length;
	}
	
}
