/*
 * Turns a form-encoded response body into a Response by reading the stream to a string and
 * splitting it into pairs by pairSeparator, then into key and value by keyValueSeparator.
 */
package com.bogdwellers.android.model;

import com.bogdwellers.util.UrlUtils;

import java.io.InputStream;
import java.util.Map;

public class FormResponseHandler implements ResponseParser {
    private String pairSeparator;
    private String keyValueSeparator;

    public FormResponseHandler() {
        this("&", "=");
    }
    public FormResponseHandler(String pairSeparator, String keyValueSeparator) {
        this.pairSeparator = pairSeparator;
        this.keyValueSeparator = keyValueSeparator;
    }

    /** {@inheritDoc}
     */
    public Response parse(InputStream source, int status, String message) {
        String form = UrlUtils.readStream(source);
        // A null read leaves the body null instead of being parsed; the map goes into the Response
        // with the status and message and no extras.
        Map values = form == null ? null : UrlUtils.parseQuery(form, pairSeparator, keyValueSeparator);
        return new Response(values, status, message, null);
    }
}
