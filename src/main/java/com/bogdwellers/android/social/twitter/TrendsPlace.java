/*
 * Wraps trends/place as a query-only provider whose reply is parsed as a TrendsWoeidResponse
 * array.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.OAuthResourceProvider;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.model.RequestSpec;
import com.bogdwellers.android.social.twitter.entity.TrendsWoeidResponse;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

/**
 * Resource provider for Twitter's trends/place endpoint
 */
public class TrendsPlace
extends OAuthResourceProvider {

    private static final Uri placeUri = Uri.parse("https://api.twitter.com/1.1/trends/place.json");

    /**
     * Built as a plain RequestSpec like TrendsClosest. id is the one name in the first ParamSpec
     * array, and exclude the one in the second.
     */
    private static final RequestSpec placeSpec =
            new RequestSpec(1, 
                             placeUri, 
                             new ParamSpec(new String[] {"id"}, new String[] {"exclude"}));

    public TrendsPlace(HttpStreamOpener session,
                       OAuthCredentials credentials) {
        super(session, credentials, placeSpec);
        setQueryHandler(new com.bogdwellers.android.model.ObjectResponseHandler(TrendsWoeidResponse[].class));
    }
}
