/*
 * Adds a Serializer, kept for subclasses, to the key tracking of AbstractSetStore.
 */
package com.bogdwellers.cache.store;

import com.bogdwellers.serial.Serializer;

public abstract class AbstractCodecStore extends AbstractSetStore {
	
	protected Serializer codec;
	
	public AbstractCodecStore(Serializer codec) {
		super();
		this.codec = codec;
	}
	
	public Serializer getCodec() {
		return codec;
	}
}
