/*
 * A ComponentRule that leaves the target Uri alone and parses the given value as a query string
 * into the map obtained from the pipeline's getCollected at construction.
 */
package com.bogdwellers.android.model;

import android.net.Uri;

import com.bogdwellers.util.UrlUtils;

import java.util.Map;

public class MapQueryTranslator extends ComponentRule {
    private Map params;
    private String pairSeparator;
    private String keyValueSeparator;

    public MapQueryTranslator(UriPipeline pipeline) {
        this(pipeline, "&", "=");
    }
    public MapQueryTranslator(UriPipeline pipeline, String pairSeparator, String keyValueSeparator) {
        super(null);
        params = pipeline.getCollected();
        this.pairSeparator = pairSeparator;
        this.keyValueSeparator = keyValueSeparator;
    }

    /**
     * The only effect is adding the parsed pairs to params; the Uri comes back unchanged.
     */
    public Uri apply(String value, Uri uri) {
        UrlUtils.parseQueryMulti(params, value, pairSeparator, keyValueSeparator);
        return uri;
    }
}
