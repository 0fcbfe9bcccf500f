/*
 * Holds one thread's read block and growing output stream for buffered bitmap decoding.
 */
package com.bogdwellers.android.cache;

import java.io.ByteArrayOutputStream;

class StreamBuffer {
	
	StreamBuffer(int dataBufferSize, int outputBufferSize) {
		this.data = new byte[dataBufferSize];
		this.output = new ByteArrayOutputStream(outputBufferSize);
	}

	byte[] data;
	ByteArrayOutputStream output;
}
