/*
 * Wraps the lists/statuses endpoint as a query-only provider. Its single spec goes to the base
 * constructor, and its replies are parsed into a Tweet array.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.OAuthResourceProvider;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.model.RequestSpec;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

/**
 * Resource provider for Twitter's lists/statuses endpoint
 */
public class ListStatuses
extends OAuthResourceProvider {

    public static final Uri statusesUri = Uri.parse("https://api.twitter.com/1.1/lists/statuses.json");

    /**
     * list_id, slug, owner_screen_name and owner_id sit in the ParamSpec's second array together
     * with the paging and include names, nine in all. The first array is null.
     */
    private static final RequestSpec statusesSpec =
            new ModelRequest(1, 
                             statusesUri, 
                             new ParamSpec(null, new String[] {"list_id", "slug", "owner_screen_name", "owner_id", "since_id", "max_id", "count", "include_entities",
                                     "include_rts"}));

    public ListStatuses(HttpStreamOpener session,
                        OAuthCredentials credentials) {
        super(session, 
              credentials, 
              statusesSpec);
        setQueryHandler(new com.bogdwellers.android.model.ObjectResponseHandler(Tweet[].class));
    }
}
