package com.bogdwellers.android.model;

import android.content.ContentValues;
import android.net.Uri;

import java.util.Map;

/**
 * Fills paramaters in a Uri.Builder.
 *
 * @see MapParameterWriter
 * @see ParamSpec
 */
public class UriParameterWriter extends ParameterSource {
    private Uri baseUri;

    public UriParameterWriter(Uri baseUri, Map overrides, ContentValues values, ParamSpec spec) {
        super(overrides, values, spec);
        this.baseUri = baseUri;
    }

    protected void setParam(String key, String data, Object obj) {
        appendParam(key, data, (Uri.Builder)obj);
    }
    protected void appendParam(String key, String data, Uri.Builder uriBuilder) {
        // Appending adds a separate entry for each call, so repeated keys are kept.
        uriBuilder.appendQueryParameter(key, data);
    }

    // Overridden to ensure that the current parameters in the Uri are not clobbered.
    protected String lookupValue(String key) {
        // A parameter already in the base Uri takes precedence over overrides, values and
        // defaults.
        String value = baseUri.getQueryParameter(key);
        return value == null ? super.lookupValue(key) : value;
    }
}
