/*
 * A Codec that stores a Uri as its string form with writeUTF and rebuilds it with Uri.parse; write
 * expects a Uri, and writeUTF caps the encoded string at 65535 bytes.
 */
package com.bogdwellers.android.util;

import android.net.Uri;

import com.bogdwellers.pool.Codec;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class UriSerializer implements Codec {
    public void write(Object o, ObjectOutput out) throws IOException {
        writeUri((Uri)o, out);
    }
    public Object read(ObjectInput in) throws IOException {
        return readUri(in);
    }
    public void writeUri(Uri uri, ObjectOutput out) throws IOException {
        out.writeUTF(uri.toString());
    }
    public Uri readUri(ObjectInput in) throws IOException {
        return Uri.parse(in.readUTF());
    }
}
