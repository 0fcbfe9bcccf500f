/*
 * Wraps a cached value with its creation time, last-access time and hit count, and serializes them
 * in a fixed order. When a Codec is set, the value is written and read through it; otherwise
 * standard object serialization is used. Equality and hashing cover all four recorded fields, so
 * the same value touched at different times gives unequal entries.
 */
package com.bogdwellers.cache;

import com.bogdwellers.pool.Codec;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class CacheEntry implements Externalizable {

    /**
     * Assigned by FileCacheStore.add through package access; it is serialized as well so that
     * readExternal knows which path to take for the value.
     */
    protected Codec codec;
    private Object value;
    private long lastAccessed;
    private long created;
    private int hits;

    public CacheEntry() {

        // Externalizable needs a public no-arg constructor; readExternal then overwrites every
        // field.
        this(null);
    }

    public CacheEntry(Object value) {

        super();
        this.value = value;
        // A new entry starts with both timestamps equal and one hit, so creation counts as the
        // first access.
        created = lastAccessed = System.currentTimeMillis();
        hits = 1;
    }

    public void touch() {

        lastAccessed = System.currentTimeMillis();
        hits++;
    }

    public Object getValue() {

        return this.value;
    }

    public long getLastAccessed() {

        return this.lastAccessed;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        // The read order must mirror writeExternal exactly: codec, value, created, lastAccessed,
        // hits.
        codec = (Codec) in.readObject();
        if (codec != null) {
            this.value = codec.read(in);
        } else {
            this.value = in.readObject();
        }
        this.created = in.readLong();
        this.lastAccessed = in.readLong();
        this.hits = in.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        // A null codec is still written, and readExternal reads it back as null to choose plain
        // serialization.
        out.writeObject(codec);
        if (codec != null) {
            codec.write(value, out);
        } else {
            out.writeObject(this.value);
        }
        out.writeLong(this.created);
        out.writeLong(this.lastAccessed);
        out.writeInt(this.hits);
    }

    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        result = prime * result + hits;
        result = prime * result + (int) (created ^ (created >>> 32));
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        result = prime * result + (int) (lastAccessed ^ (lastAccessed >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CacheEntry other = (CacheEntry) obj;
        if (hits != other.hits) return false;
        if (created != other.created) return false;
        if (value == null) {
            if (other.value != null) return false;
        } else {
            if (!value.equals(other.value)) return false;
        }
        if (lastAccessed != other.lastAccessed) return false;
        return true;
    }
}
