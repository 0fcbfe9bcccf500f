/*
 * Guesses an entry's MIME type by sniffing the start of an input stream; every other field stays
 * null.
 */
package com.bogdwellers.http.cache;

import java.io.InputStream;
import java.net.URLConnection;

public class StreamMetadataParser implements MetadataParser {
    public Metadata parse(Object stream) {
        return parse((InputStream) stream);
    }
    
    public Metadata parse(InputStream is) {
        MimeType mimeType = null;
        try {
            // A stream without mark support, or an unrecognised type, gives null here, and that
            // leaves mimeType null.
            mimeType = new MimeType(URLConnection.guessContentTypeFromStream(is));
        } catch (Exception e) {}
        
        return new Metadata(mimeType, null, null, null, null, null);
    }
}
