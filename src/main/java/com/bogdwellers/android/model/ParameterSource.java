/*
 * Resolves parameter values for the writers from three sources in priority order: the override
 * map, then the ContentValues, then the ParamSpec's extras as defaults.
 */
package com.bogdwellers.android.model;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public abstract class ParameterSource extends ParamBuilder {
    private ContentValues values;
    private Map overrides, defaults;

    public ParameterSource(Map overrides, ContentValues values, ParamSpec spec) {
        super(spec);
        this.overrides = overrides;
        this.values = values;
        defaults = spec.getExtras();
    }

    protected String lookupValue(String key) {
        String value = null;
        if(overrides != null && overrides.containsKey(key)) {
            // Overrides hold lists, and only the first element is used, so {q=[a,b]} yields "a";
            // an empty list throws IndexOutOfBoundsException.
            value = (String)((List)overrides.get(key)).get(0);
        } else if(values != null && values.containsKey(key)) {
            value = values.getAsString(key);
        } else {
            if(defaults != null && defaults.containsKey(key)) {
                value = (String)defaults.get(key);
            }
        }
        return value;
    }
}
