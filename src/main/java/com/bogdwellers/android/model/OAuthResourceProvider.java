/*
 * Signs each HTTP request with OAuth by overriding the configureConnection hook, which
 * HttpResourceProvider.execute calls after setting the method and before the stream is opened.
 * Settings come from the spec when it is a ModelRequest: its label becomes the oauth_version
 * parameter, and its enabled flag turns a missing signer into an error. When acceptUriTokens is
 * true, the first userinfo value collected from the Uri is split into a token and a secret, which
 * are stored on the credentials before signing.
 */
package com.bogdwellers.android.model;

import android.util.Log;

import com.bogdwellers.android.util.AuthorityUtils;
import com.bogdwellers.http.HttpStreamOpener;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.oauth.OAuthSigner;
import com.bogdwellers.oauth.OAuthTokenHolder;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class OAuthResourceProvider extends HttpResourceProvider {
    private OAuthCredentials tokenProvider;
    private boolean acceptUriTokens;

    public OAuthResourceProvider(HttpStreamOpener requestHandler, OAuthCredentials credentials, RequestSpec querySpec) {
        this(requestHandler, credentials, null, querySpec, null, null);
    }
    public OAuthResourceProvider(HttpStreamOpener requestHandler, OAuthCredentials credentials,
            RequestSpec insertSpec, RequestSpec querySpec, RequestSpec updateSpec, RequestSpec deleteSpec) {
        super(requestHandler, insertSpec, querySpec, updateSpec, deleteSpec);
        tokenProvider = credentials;
        acceptUriTokens = false;
    }

    /**
     * An IllegalStateException thrown here leaves execute before the connection is tracked or
     * opened.
     */
    protected void configureConnection(HttpURLConnection connection, Map uriParams, Map bodyParams, RequestSpec info) {
        String label = null;
        boolean enabled = false;
        try {
            ModelRequest mr = (ModelRequest)info;
            label = mr.getLabel();
            enabled = mr.isEnabled();
        } catch(ClassCastException cve) {
            // A plain RequestSpec carries no OAuth settings; keep the defaults.
        }
        // This is checked even when signing is not enabled, so every request through this class
        // needs credentials.
        if(tokenProvider == null) {
            throw new IllegalStateException(
                "No TokenProvider was set for this OAuthHttpResourceProvider!"
            );
        }
        if(acceptUriTokens && uriParams != null) {
            // uriParams is the map copied from the UriPipeline, and its values are Lists, as
            // ParameterSource also expects.
            List usernames = (List)uriParams.get("userinfo");
            if(usernames != null) {
                try {
                    // The cast comes before the emptiness check, so credentials that are not an
                    // OAuthTokenHolder fail even for an empty list.
                    OAuthTokenHolder tempHolder = (OAuthTokenHolder)tokenProvider;
                    if(!usernames.isEmpty()) {
                        // Store the user info as a token and secret.
                        String username = (String)usernames.get(0);
                        // Both helpers split at the first colon, so userinfo "abc:xyz" gives token
                        // "abc" and secret "xyz", and one without a colon gives an empty secret.
                        String token = AuthorityUtils.extractHost(username);
                        String secret = AuthorityUtils.extractPort(username);
                        tempHolder.setToken(token);
                        tempHolder.setTokenSecret(secret);
                    }
                } catch(ClassCastException cce) {
                    throw new IllegalStateException(
                        "Token provider must be of type OAuthTokenHolder " +
                        "in order to be updated by Uri!", cce
                    );
                }
            }
        }
        Log.d("OAuthHttpResourceProvider", tokenProvider.toString());
        // fromCredentials may return null; the request then goes out unsigned unless the spec
        // enabled signing.
        OAuthSigner signer = OAuthSigner.fromCredentials(tokenProvider);
        if(signer != null) {
            if(label != null) {
                signer.putParam("oauth_version", label);
            }
            // Body parameters are given to the signer before signRequest, so they are available
            // when it signs.
            if(bodyParams != null) {
                signer.setBodyParams(bodyParams);
            }
            signer.signRequest(connection);
        } else if(enabled) {
            // No signer was initialized when one should have been.
            throw new IllegalStateException(
                "A signature MUST be set before doing a request!"
            );
        }
    }
}
