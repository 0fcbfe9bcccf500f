/*
 * Serializer that writes and reads Metadata objects with standard Java object streams, wrapping
 * the given stream on each call; the metadata argument to read is ignored.
 */
package com.bogdwellers.serial;

import com.bogdwellers.http.cache.Metadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class JavaSerializer implements Serializer {

    @Override
    public void write(Object o, OutputStream out) throws IOException {

        // Objects that are not Metadata fail here with a ClassCastException.
        writeEntry((Metadata) o, out);
    }

    @Override
    public Object read(InputStream in, Metadata md) throws IOException {

        return readEntry(in, md);
    }

    public Metadata readEntry(InputStream in, Metadata md) throws IOException {

        ObjectInput ois = new ObjectInputStream(in);
        Metadata entry = null;
        try {
            // A class that cannot be found yields null instead of an exception.
            entry = (Metadata) ois.readObject();
        } catch (ClassNotFoundException e) {
        }
        return entry;
    }

    public void writeEntry(Metadata entry, OutputStream out) throws IOException {

        ObjectOutput oos = new ObjectOutputStream(out);
        oos.writeObject(entry);
    }

    @Override
    public boolean isTransforming() {

        // Objects are stored as Java objects, so this serializer reports itself as
        // non-transforming.
        return false;
    }
}
