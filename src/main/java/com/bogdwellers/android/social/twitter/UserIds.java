/*
 * Wraps a single query spec whose reply is parsed into a UsersIdsResponse. The followers and
 * friends ids URIs are exposed as public constants alongside it.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.OAuthResourceProvider;
import com.bogdwellers.android.model.ObjectResponseHandler;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.social.twitter.entity.UsersIdsResponse;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

/**
 * Resource provider for Twitter's followers/ids and friends/ids endpoints
 */
public class UserIds
extends OAuthResourceProvider {

    public static final Uri followersUri = Uri.parse("https://api.twitter.com/1.1/followers/ids.json");

    public static final Uri friendsUri = Uri.parse("https://api.twitter.com/1.1/friends/ids.json");

    /**
     * The spec is built with a null URI, so this class fixes no endpoint itself. cursor and
     * stringify_ids sit with user_id and screen_name in the second ParamSpec array.
     */
    private static final ModelRequest idsSpec =
            new ModelRequest(1,
                              null,
                              new ParamSpec(null, new String[] {"user_id", "screen_name", "cursor", "stringify_ids"}));

    public UserIds(HttpStreamOpener session,
                   OAuthCredentials credentials) {
        super(session, credentials, idsSpec);
        setQueryHandler(new ObjectResponseHandler(UsersIdsResponse.class));
    }
}
