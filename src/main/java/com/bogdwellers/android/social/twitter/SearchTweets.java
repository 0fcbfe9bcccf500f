/*
 * Wraps the search/tweets endpoint as a query-only provider. Its one spec goes to the base
 * constructor, and replies are parsed into a SearchResponse rather than a bare Tweet array.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.OAuthResourceProvider;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.social.twitter.entity.SearchResponse;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

/**
 * Resource provider for Twitter's search/tweets endpoint
 */
public class SearchTweets
extends OAuthResourceProvider {

    public static final Uri searchUri = Uri.parse("https://api.twitter.com/1.1/search/tweets.json");

    /**
     * q is the only name in the first ParamSpec array; the eleven others, from callback to max_id,
     * are in the second. A geocode value in the "lat,long,radiusunit" shape can be built with
     * TwitterUtils.formatGeo, for example 1.5, 2.0, 10 gives "1.5,2.0,10km".
     */
    private static final ModelRequest searchSpec =
            new ModelRequest(1, 
            		searchUri, 
                             new ParamSpec(new String[] {"q"}, 
                            		 new String[] {"callback", 
                            		 "geocode", 
                            		 "lang", 
                            		 "locale", 
                            		 "page", 
                            		 "result_type", 
                            		 "count", 
                            		 "until", 
                            		 "since_id", 
                            		 "include_entities", 
                            		 "max_id"}));

    public SearchTweets(HttpStreamOpener session,
                        OAuthCredentials credentials) {
        super(session, 
              credentials, 
              searchSpec);
        setQueryHandler(new com.bogdwellers.android.model.ObjectResponseHandler(SearchResponse.class));
    }
}
