/*
 * Writes each parameter that the ParameterSource base resolves into a plain Map;
 * HttpResourceProvider uses it to fill the request body parameters.
 */
package com.bogdwellers.android.model;

import android.content.ContentValues;

import java.util.Map;

/**
 * Fills parameters in a Map.
 *
 * @see UriParameterWriter
 * @see ParamSpec
 */
public class MapParameterWriter extends ParameterSource {
    public MapParameterWriter(Map overrides, ContentValues values, ParamSpec spec) {
        super(overrides, values, spec);
    }

    /**
     * The target object must be a Map, or the cast throws ClassCastException.
     */
    protected void setParam(String key, String data, Object obj) {
        putEntry(key, data, (Map)obj);
    }
    protected void putEntry(String key, String data, Map map) {
        map.put(key, data);
    }
}
