/*
 * Pairs a retweet POST in the insert slot with a statuses/show lookup in the query slot, and
 * leaves the update and delete slots null. Insert replies are parsed as one Tweet and query
 * replies as a Tweet array.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.ObjectResponseHandler;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.model.UriPipeline;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

import org.apache.http.client.methods.HttpPost;

/**
 * Resource provider for Twitter's statuses/retweet and statuses/show endpoints
 */
public class Retweet
extends com.bogdwellers.android.model.OAuthResourceProvider {

    /**
     * Uri.encode percent-escapes the % of the %s.json placeholder before it is appended, so the
     * stored path holds the placeholder in encoded form.
     */
    private static final Uri retweetUri = Uri.withAppendedPath(Uri.parse("https://api.twitter.com/1.1/statuses/retweet/"),  
                                                              Uri.encode("%s.json"));

    private static final Uri showUri = Uri.parse("https://api.twitter.com/1.1/statuses/show.json");


    /**
     * id appears only in the UriPipeline built for paths, not in either ParamSpec.
     */
    private static final ModelRequest retweetSpec =
            new ModelRequest(1,
                              retweetUri,
                              HttpPost.METHOD_NAME,
                              new ParamSpec(null, new String[] {"trim_user"}),
                              null,
                              UriPipeline.createForPaths(new String[] {"id"}));
    
    /**
     * Show puts id in the first ParamSpec array and count, trim_user and include_entities in the
     * second, with no HTTP method given.
     */
    private static final ModelRequest showSpec =
            new ModelRequest(1,
                              showUri,
                              new ParamSpec(new String[] {"id"}, new String[] {"count", "trim_user", "include_entities"}));
    
    public Retweet(HttpStreamOpener session,
                   OAuthCredentials credentials) {
        super(session, credentials, retweetSpec, showSpec, null, null);
        setInsertHandler(new ObjectResponseHandler(Tweet.class));
        setQueryHandler(new ObjectResponseHandler(Tweet[].class));
    }
}
