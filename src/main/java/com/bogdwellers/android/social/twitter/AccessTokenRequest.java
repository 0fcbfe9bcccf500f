/*
 * Configures a single POST to the access-token endpoint of the Twitter OAuth API, sent through the
 * given session with the given credentials. The one spec is the provider's only request spec, and
 * its reply is read by a FormResponseHandler registered as the query handler.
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
 * Resource provider for Twitter's /oauth/access_token endpoint
 */
public class AccessTokenRequest
extends OAuthResourceProvider {

    private static final Uri accessTokenUri = Uri.parse("https://api.twitter.com/oauth/access_token");


    /**
     * x_auth_password, x_auth_username and x_auth_mode all sit in the second array of the first
     * ParamSpec, whose first array is null, and the second ParamSpec slot is null.
     */
    private static final ModelRequest accessTokenSpec =
            new ModelRequest(1,
                              accessTokenUri,
                              HttpPost.METHOD_NAME,
                              new ParamSpec(null, new String[] {"x_auth_password", "x_auth_username", "x_auth_mode"}),
                              null);
    
    public AccessTokenRequest(HttpStreamOpener session,
                              OAuthCredentials credentials) {
        super(session, credentials, accessTokenSpec);
        setQueryHandler(new com.bogdwellers.android.model.FormResponseHandler());
    }
}
