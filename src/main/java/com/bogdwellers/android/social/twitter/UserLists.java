/*
 * Wraps lists/list as a query-only provider whose reply is parsed into an array of the entity List
 * type, which is imported here in place of java.util.List.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.social.twitter.entity.List;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

/**
 * Resource provider for Twitter's lists endpoint
 */
public class UserLists
extends com.bogdwellers.android.model.OAuthResourceProvider {

    public static final Uri listsUri = Uri.parse("https://api.twitter.com/1.1/lists/list.json");

    
    /**
     * user_id, screen_name and reverse all sit in the second ParamSpec array, and no HTTP method
     * is passed.
     */
    private static final ModelRequest listsSpec =
            new ModelRequest(1, 
                              listsUri,
                              new ParamSpec(null, new String[] {"user_id", "screen_name", "reverse"}));

    public UserLists(HttpStreamOpener session,
                     OAuthCredentials credentials) {
        super(session, 
              credentials, 
              listsSpec);
        setQueryHandler(new com.bogdwellers.android.model.ObjectResponseHandler(List[].class));
    }
}
