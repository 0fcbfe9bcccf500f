/*
 * Maps three favorites endpoints onto the base provider's slots: create as insert, list as query
 * and destroy as delete, with the update slot left null. Each filled slot gets a matching response
 * handler. Create and destroy replies are parsed as one Tweet, and list replies as a Tweet array.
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
 * Resource provider for Twitter's favorites endpoints
 */
public class Favorites
extends com.bogdwellers.android.model.OAuthResourceProvider {

    public static final Uri createUri = Uri.parse("https://api.twitter.com/1.1/favorites/create.json");

    public static final Uri listUri = Uri.parse("https://api.twitter.com/1.1/favorites/list.json");    

    public static final Uri destroyUri = Uri.parse("https://api.twitter.com/1.1/favorites/destroy.json");

    
    /**
     * Create is a POST. Its id name goes in a second, one-argument ParamSpec, kept apart from
     * include_entities in the first.
     */
    private static final ModelRequest createSpec =
            new ModelRequest(1,
                              createUri,
                              HttpPost.METHOD_NAME,
                              new ParamSpec(null, new String[] {"include_entities"}),
                              new ParamSpec(new String[] {"id"}));
    
    /**
     * List uses the three-argument ModelRequest form with no HTTP method given. Its six names all
     * sit in the ParamSpec's second array.
     */
    private static final ModelRequest listSpec =
            new ModelRequest(1, 
                    listUri, 
                    new ParamSpec(null, new String[] {"user_id", "screen_name", "count", "since_id", "max_id", "include_entities"}));
    
    /**
     * Destroy matches create but also takes the default UriPipeline.
     */
    private static final ModelRequest destroySpec =
            new ModelRequest(1,
                              destroyUri,
                              HttpPost.METHOD_NAME,
                              new ParamSpec(null, new String[] {"include_entities"}),
                              new ParamSpec(new String[] {"id"}),
                              UriPipeline.createDefault());
    
    public Favorites(HttpStreamOpener session,
                     OAuthCredentials credentials) {
        // The slot order is insert, query, update, delete, so the null third argument means this
        // provider has no update spec.
        super(session,
              credentials, 
              createSpec,
              listSpec,
              null,
              destroySpec);
        setInsertHandler(new ObjectResponseHandler(Tweet.class));
        setQueryHandler(new ObjectResponseHandler(Tweet[].class));
        setDeleteHandler(new ObjectResponseHandler(Tweet.class));
    }
}
