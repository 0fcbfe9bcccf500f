/*
 * Stores and loads one Java-serialized object per key in any CacheStore, using the store's output
 * and input streams. Each method closes its object stream in finally, which also closes the store
 * stream it wraps. If openInput or openOutput throws, such as FileNotFoundException for a missing
 * FileCache key, that exception propagates and nothing is closed here.
 */
package com.bogdwellers.cache2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtil {
    public static final void writeSerialized(CacheStore cache, String key, Serializable object) throws IOException {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(cache.openOutput(key));
            out.writeObject(object);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public static final Object readSerialized(CacheStore cache, String key) throws IOException, ClassNotFoundException {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(cache.openInput(key));
            // The caller casts the result, and readObject throws ClassNotFoundException if the
            // stored class cannot be loaded.
            return in.readObject();
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

}
