/*
 * Wraps trends/closest as a query-only provider whose reply is parsed into a TrendPlace array.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.OAuthResourceProvider;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.model.RequestSpec;
import com.bogdwellers.android.social.twitter.entity.TrendPlace;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

/**
 * Resource provider for Twitter's trends/closest endpoint
 */
public class TrendsClosest
extends OAuthResourceProvider {

    private static final Uri closestUri = Uri.parse("https://api.twitter.com/1.1/trends/closest.json");

    /**
     * Unlike most providers here, this builds a plain RequestSpec rather than a ModelRequest. lat
     * and long are two separate names in the second ParamSpec array, not the joined geocode string
     * TwitterUtils.formatGeo builds.
     */
    private static final RequestSpec closestSpec =
            new RequestSpec(1, 
                             closestUri, 
                             new ParamSpec(null, new String[] {"lat", "long"}));
    
    public TrendsClosest(HttpStreamOpener session, OAuthCredentials credentials) {
        super(session, credentials, closestSpec);
        setQueryHandler(new com.bogdwellers.android.model.ObjectResponseHandler(TrendPlace[].class));
    }
}
