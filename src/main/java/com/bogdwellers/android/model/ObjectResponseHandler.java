/*
 * Parses a JSON response body into an object of the class given at construction and wraps it with
 * the status and message in a Response without extras; read failures propagate as IOException.
 */
package com.bogdwellers.android.model;

import com.bogdwellers.serial.JsonSerializer;

import java.io.IOException;
import java.io.InputStream;

public class ObjectResponseHandler implements ResponseParser {
    private JsonSerializer reader;

    public ObjectResponseHandler(Class type) {
        reader = new JsonSerializer(type);
    }

    /** {@inheritDoc}
     */
    public Response parse(InputStream source, int status, String message) throws IOException {
        Object result = reader.read(source, null);
        return new Response(result, status, message, null);
    }
}
