package com.bogdwellers.cache.store;

import com.bogdwellers.http.cache.Metadata;
import com.bogdwellers.http.cache.MetadataParser;
import com.bogdwellers.http.cache.StreamMetadataParser;
import com.bogdwellers.serial.JavaSerializer;
import com.bogdwellers.serial.Serializer;
import com.bogdwellers.cache2.CacheStore;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A store that keeps its values in a CacheStore, using the string form of
 * each key as the entry name.
 */
public class StorageStore extends AbstractCodecStore {
	
	/** A storage to store objects. */
	private CacheStore storage;
	
	/** Determines whether reading an entry updates its last modification
	 * date. */
	private boolean touchAccess;
	
	private MetadataParser reader;
	
	private Serializer metadataCodec;
	
	private Store delegate;
	
	public StorageStore(CacheStore storage, Serializer codec,
			boolean touchAccess, Store delegate, boolean useJava) {
		super(codec);
		this.storage = storage;
		this.touchAccess = touchAccess;
		this.delegate = delegate; 
		
		this.reader = new StreamMetadataParser();
		if (useJava) metadataCodec = new JavaSerializer();
	}
	
	public void setStorage(CacheStore storage) {
		this.storage = storage;
	}
	
	@Override
	public Object get(Object key) {
		// Marks the key as in progress until the finally block removes it.
		addKey(key);
		
		String name = key.toString();
		Object value = null;
		InputStream in = null;
		try {
			Metadata metadata;
			// Holding the lock on the storage over the whole read keeps a concurrent put to the
			// same entry from interleaving with it.
			synchronized (storage) {
				in = storage.openInput(name);
				// We proceed by reading the Metadata.
				metadata = reader.parse(in);
				// The entry layout is stream metadata, then the serialized Metadata when
				// metadataCodec is set, then the value. A failure reading the serialized Metadata is
				// ignored and the stream metadata is kept.
				if (metadataCodec != null) {
					try {
						metadata = (Metadata) metadataCodec.read(in, null);
					} catch (IOException ignored) {
					}
				}
				value = codec.read(in, metadata);
				
				// We attempt to set the last modification date.
				if (touchAccess) {
					try {
						storage.setLastModified(name, System.currentTimeMillis());
					} catch (UnsupportedOperationException ignored) {
					}
				}
			}
			// An existing delegate entry is never overwritten by what the storage holds.
			if (delegate != null && !delegate.containsKey(key)) {
				delegate.put(key, metadata);
			}
			
		} catch (IOException e) {
			// The finally block still closes the stream and clears the key before null is
			// returned.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			removeKey(key);
		}
		return value;
	}

	@Override
	public boolean containsKey(Object key) {
		synchronized (storage) {
			return storage.exists(key.toString());
		}
	}
	
	@Override
	public Object put(Object key, Object value) {
		String name = key.toString();
		
		OutputStream out = null;
		
		try {
			
			Metadata metadata = (delegate != null) ? (Metadata)delegate.get(key) : null;
			synchronized (storage) {
				out = storage.openOutput(name);
				
				// Without metadataCodec only the value is written, so the layout read by get must
				// match the useJava flag the entry was written with.
				if (metadataCodec != null) {
					try {
						metadataCodec.write(metadata, out);
					} catch (IOException ignored) {
					}
				}
				codec.write(value, out);
				out.flush();
			}
		} catch (IOException ignored) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
		return null;
	}

	@Override
	public Object remove(Object key) {
		synchronized (storage) {
			storage.delete(key.toString());
		}
		return null;
	}
}
