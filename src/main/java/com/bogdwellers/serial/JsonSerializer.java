/*
 * Serializer that maps objects to and from JSON with a Jackson ObjectMapper configured at
 * construction. Reading picks its target from typeRef, then from type, and otherwise falls back to
 * a generic Object; the metadata argument is not used. It reports itself as transforming.
 */
package com.bogdwellers.serial;

import com.bogdwellers.http.cache.Metadata;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JsonSerializer implements Serializer {

    private TypeReference typeRef;
    private Class type;
    private ObjectMapper mapper;

    public JsonSerializer(Class type) {
        // The defaults accept a single JSON value where an array is expected and ignore unknown
        // properties.
        this(type, new DeserializationFeature[]{DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY}, new DeserializationFeature[]{DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES});
    }

    public JsonSerializer(Class type, DeserializationFeature[] enabled, DeserializationFeature[] disabled) {
        // Mapper features are applied before the target type is stored.
        this(enabled, disabled);
        this.type = type;
    }

    /**
     * A null array skips its step and leaves Jackson's defaults for those features.
     */
    private JsonSerializer(DeserializationFeature[] enabled, DeserializationFeature[] disabled) {
        mapper = new ObjectMapper();
        if (enabled != null) {
            for (DeserializationFeature f : enabled) {
                mapper.enable(f);
            }
        }
        if (disabled != null) {
            for (DeserializationFeature f : disabled) {
                mapper.disable(f);
            }
        }
    }

    @Override
    public Object read(InputStream in, Metadata md) throws IOException {

        // Without a target type, Jackson returns its generic form: maps, lists and scalar values.
        return typeRef != null ? mapper.<Object>readValue(in, typeRef) :
                type != null ? mapper.<Object>readValue(in, type) : mapper.readValue(in, Object.class);
    }

    @Override
    public void write(Object o, OutputStream out) throws IOException {

        // The configured features are all deserialization features, so they affect only reading.
        mapper.writeValue(out, o);
    }

    @Override
    public boolean isTransforming() {

        return true;
    }
}
