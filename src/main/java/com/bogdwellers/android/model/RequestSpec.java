/*
 * Adds what HttpResourceProvider.execute needs beyond RequestInfo: the UriPipeline that builds the
 * request Uri, the HTTP method and the ParamSpec for body parameters. The three-argument
 * constructor defaults to GET with no body parameters, and the shorter constructors pass no
 * pipeline.
 */
package com.bogdwellers.android.model;

import android.net.Uri;

public class RequestSpec extends RequestInfo {
    private UriPipeline translatorConfig;
    private String method;
    private ParamSpec bodyParams;

    public RequestSpec(int resourceId, Uri uri, ParamSpec params) {
        this(resourceId, uri, "GET", params, null);
    }
    public RequestSpec(int resourceId, Uri uri, String method, ParamSpec params, ParamSpec bodyParams) {
        this(resourceId, uri, method, params, bodyParams, null);
    }
    /**
     * A null method keeps the connection's default method, and a null bodyParams or pipeline makes
     * execute skip that step.
     */
    public RequestSpec(int resourceId, Uri uri, String method, ParamSpec params, ParamSpec bodyParams, UriPipeline translationConfig) {
        super(resourceId, uri, params);
        this.translatorConfig = translationConfig;
        this.method = method;
        this.bodyParams = bodyParams;
    }

    public UriPipeline getTranslatorConfig() {
        return translatorConfig;
    }
    public String getMethod() {
        return method;
    }
    public ParamSpec getBodyParams() {
        return bodyParams;
    }
}
