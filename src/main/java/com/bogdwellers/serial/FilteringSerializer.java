/*
 * Wraps another Serializer and lets it read only content whose metadata MIME type matches one of
 * the registered filters in both type and subtype. Anything else, including missing metadata,
 * reads as null. Writing and isTransforming pass straight through to the wrapped serializer.
 */
package com.bogdwellers.serial;

import com.bogdwellers.http.cache.Metadata;
import com.bogdwellers.http.cache.MimeType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilteringSerializer implements Serializer {

    private Serializer delegate;
    private List filters;

    public FilteringSerializer(Serializer serializer) {

        this.delegate = serializer;
        // The filter list starts empty, so every read returns null until addFilter is called.
        this.filters = new ArrayList();
    }

    public void addFilter(MimeType type) {

        this.filters.add(type);
    }

    @Override
    public Object read(InputStream in, Metadata md) throws IOException {

        if (md == null) return null;
        MimeType mimeType = md.getMimeType();
        boolean matches = false;
        for (Iterator it = filters.iterator(); it.hasNext(); ) {
            MimeType filter = (MimeType) it.next();
            // Type and subtype must both match the same filter.
            if (filter.matchesType(mimeType) && filter.matchesSubtype(mimeType)) {
                matches = true;
                break;
            }
        }
        // When nothing matches, null is returned and the stream is left unread.
        return matches ? delegate.read(in, md) : null;
    }

    @Override
    public void write(Object object, OutputStream out) throws IOException {

        delegate.write(object, out);
    }

    @Override
    public boolean isTransforming() {

        return delegate.isTransforming();
    }
}
