/*
 * Wraps the home_timeline endpoint as a query-only provider. Its one spec is handed to the base
 * constructor, and the query handler parses replies into an array of Tweet.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.OAuthResourceProvider;
import com.bogdwellers.android.model.ObjectResponseHandler;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.model.RequestSpec;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

/**
 * Resource provider for Twitter's statuses/home_timeline endpoint
 */
public class HomeTimeline
extends OAuthResourceProvider {

    public static final Uri timelineUri = Uri.parse("https://api.twitter.com/1.1/statuses/home_timeline.json");

    /**
     * All nine names, the paging ones (count, since_id, max_id, page) and the filters alike, sit
     * in the ParamSpec's second array. The first array is null, and no HTTP method is passed.
     */
    private static final RequestSpec timelineSpec =
            new ModelRequest(1, 
                             timelineUri, 
                             new ParamSpec(null, new String[] {"count", "since_id", "max_id", "page", "trim_user", "include_rts", "include_entities",
                                     "exclude_replies", "contributor_details"}));

    public HomeTimeline(HttpStreamOpener session,
                        OAuthCredentials credentials) {
        super(session, 
              credentials,
              timelineSpec);
        setQueryHandler(new ObjectResponseHandler(Tweet[].class));
    }
}
