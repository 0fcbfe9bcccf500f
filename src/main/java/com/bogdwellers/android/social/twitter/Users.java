/*
 * Wraps users/lookup as a query-only provider whose reply is parsed into a User array. showUri is
 * exposed as a public constant, but this class builds no spec from it.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.OAuthResourceProvider;
import com.bogdwellers.android.model.ObjectResponseHandler;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.social.twitter.entity.User;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

/**
 * Resource provider for Twitter's users endpoints
 */
public class Users
extends OAuthResourceProvider {

    private static final Uri lookupUri = Uri.parse("https://api.twitter.com/1.1/users/lookup.json");

    public static final Uri showUri = Uri.parse("https://api.twitter.com/1.1/users/show.json");

    
    /**
     * This spec passes 2 as its first ModelRequest argument, where every other spec in the package
     * passes 1. screen_name, user_id and include_entities sit in the second ParamSpec array.
     */
    private static final ModelRequest lookupSpec =
            new ModelRequest(2,
                              lookupUri,
                              new ParamSpec(null, new String[] {"screen_name", "user_id", "include_entities"}));

    public Users(HttpStreamOpener session,
                 OAuthCredentials credentials) {
        super(session, credentials, lookupSpec);
        setQueryHandler(new ObjectResponseHandler(User[].class));
    }
}
