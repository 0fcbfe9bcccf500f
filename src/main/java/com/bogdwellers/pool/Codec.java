/*
 * Serializable strategy for writing a value to an object stream and reading it back. CacheEntry
 * stores the codec beside the value, so reading uses the same codec.
 */
package com.bogdwellers.pool;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public interface Codec extends Serializable {

    public void write(Object value, ObjectOutput out) throws IOException;

    public Object read(ObjectInput in) throws IOException;
}
