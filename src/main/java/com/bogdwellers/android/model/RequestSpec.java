package com.bogdwellers.android.model;

import android.net.Uri;

public class RequestSpec extends RequestInfo {
    private UriPipeline translatorConfig;
    private String method;
    private ParamSpec params2;

    public RequestSpec(int resourceId, Uri uri, ParamSpec params) {
        // Requests default to GET with no body parameters and no pipeline.
        this(resourceId, uri, "GET", params, null);
    }
    public RequestSpec(int resourceId, Uri uri, String method, ParamSpec params, ParamSpec params2) {
        this(resourceId, uri, method, params, params2, null);
    }
    /**
     * A null method leaves the connection's default request method in place.
     */
    public RequestSpec(int resourceId, Uri uri, String method, ParamSpec params, ParamSpec params2, UriPipeline translationConfig) {
        super(resourceId, uri, params);
        this.translatorConfig = translationConfig;
        this.method = method;
        this.params2 = params2;
    }

    public UriPipeline getTranslatorConfig() {
        return translatorConfig;
    }
    public String getMethod() {
        return method;
    }
    public ParamSpec getParams2() {
        return params2;
    }
}
