/*
 * Maps three saved_searches endpoints onto the insert (create), query (list) and delete (destroy)
 * slots, with update left null. Create and destroy replies are parsed as one SavedSearch, and list
 * replies as a SavedSearch array. Destroy targets a path URI built from the same encoded %s.json
 * suffix pattern used by the retweet and statuses destroy URIs.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.ObjectResponseHandler;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.model.UriPipeline;
import com.bogdwellers.android.social.twitter.entity.SavedSearch;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

import org.apache.http.client.methods.HttpPost;

/**
 * Resource provider for Twitter's saved_searches endpoints
 */
public class SavedSearches
extends com.bogdwellers.android.model.OAuthResourceProvider {

    private static final Uri createUri = Uri.parse("https://api.twitter.com/1.1/saved_searches/create.json");

    private static final Uri listUri = Uri.parse("https://api.twitter.com/1.1/saved_searches/list.json");

    /**
     * Uri.encode escapes the % of %s.json before the suffix is appended to the destroy/ base.
     */
    private static final Uri destroyUri = Uri.withAppendedPath(Uri.parse("https://api.twitter.com/1.1/saved_searches/destroy/"), 
                                                               Uri.encode("%s.json"));

    /**
     * query is the only name. It sits in the first ParamSpec array, and the second array is null.
     */
    private static final ModelRequest createSpec =
            new ModelRequest(1, 
                             createUri, 
                             HttpPost.METHOD_NAME,
                             null,
                             new ParamSpec(new String[] {"query"}, null)); 

    /**
     * The cast to String[] fixes which ParamSpec constructor a bare null second argument selects,
     * leaving list with no names at all.
     */
    private static final ModelRequest listSpec =
            new ModelRequest(1,
                             listUri,
                             new ParamSpec(null, (String[])null));

    /**
     * Neither ParamSpec is given; id is named only in the path UriPipeline.
     */
    private static final ModelRequest destroySpec =
            new ModelRequest(1,
                             destroyUri,
                             HttpPost.METHOD_NAME,
                             null,
                             null,
                             UriPipeline.createForPaths(new String[] {"id"}));

    public SavedSearches(HttpStreamOpener session,
                         OAuthCredentials credentials) {
        super(session, 
              credentials, 
              createSpec, 
              listSpec, 
              null, 
              destroySpec);
        setInsertHandler(new ObjectResponseHandler(SavedSearch.class));
        setQueryHandler(new ObjectResponseHandler(SavedSearch[].class));
        setDeleteHandler(new ObjectResponseHandler(SavedSearch.class));
    }
}
