/*
 * Configures one POST to the request-token endpoint of the Twitter OAuth API. Its reply is read by
 * a FormResponseHandler set as the query handler, the same arrangement AccessTokenRequest uses.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.OAuthResourceProvider;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

import org.apache.http.client.methods.HttpPost;

/**
 * Resource provider for Twitter's /oauth/request_token endpoint
 */
public class RequestToken
extends OAuthResourceProvider {

    private static final Uri requestTokenUri = Uri.parse("https://api.twitter.com/oauth/request_token");


    /**
     * x_auth_access_type is the only name, held in the first ParamSpec's second array; the second
     * ParamSpec slot is null.
     */
    private static final ModelRequest requestTokenSpec =
            new ModelRequest(1,
                              requestTokenUri,
                              HttpPost.METHOD_NAME,
                              new ParamSpec(null, new String[] {"x_auth_access_type"}),
                              null);
    
    public RequestToken(HttpStreamOpener session,
                        OAuthCredentials credentials) {
        super(session, credentials, requestTokenSpec);
        setQueryHandler(new com.bogdwellers.android.model.FormResponseHandler());
    }
}
