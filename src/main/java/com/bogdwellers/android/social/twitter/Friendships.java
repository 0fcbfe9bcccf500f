/*
 * Maps the four friendships endpoints onto the base provider's insert, query, update and delete
 * slots: create, show, update and destroy. Create and destroy replies are parsed as a User, and
 * show and update replies as a Friendship. The three write specs are POSTs that leave the first
 * ParamSpec null and list their names in the second.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.ObjectResponseHandler;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.model.UriPipeline;
import com.bogdwellers.android.social.twitter.entity.Friendship;
import com.bogdwellers.android.social.twitter.entity.User;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

import org.apache.http.client.methods.HttpPost;

/**
 * Resource provider for Twitter's friendships endpoints
 */
public class Friendships
extends com.bogdwellers.android.model.OAuthResourceProvider {

    private static final Uri createUri = Uri.parse("https://api.twitter.com/1.1/friendships/create.json");

    private static final Uri showUri = Uri.parse("https://api.twitter.com/1.1/friendships/show.json");

    private static final Uri updateUri = Uri.parse("https://api.twitter.com/1.1/friendships/update.json"); 

    private static final Uri destroyUri = Uri.parse("https://api.twitter.com/1.1/friendships/destroy.json"); 


    /**
     * screen_name, user_id and follow all sit in the second array of the second ParamSpec.
     */
    private static final ModelRequest createSpec =
            new ModelRequest(1,
                             createUri, 
                             HttpPost.METHOD_NAME,
                             null,
                             new ParamSpec(null, new String[] {"screen_name", "user_id", "follow"}));

    /**
     * Show uses the three-argument ModelRequest form with no method passed. Its source_ and
     * target_ names all go in the ParamSpec's second array, and none in its first.
     */
    private static final ModelRequest showSpec =
            new ModelRequest(1, 
                             showUri,
                             new ParamSpec(null, new String[] {"source_id", "source_screen_name", "target_id", "target_screen_name"}));
    
    private static final ModelRequest updateSpec =
            new ModelRequest(1, 
                             updateUri,
                             HttpPost.METHOD_NAME,
                             null,
                             new ParamSpec(null, new String[] {"user_id", "screen_name", "device", "retweets"}));

    /**
     * Only destroy gets the default UriPipeline; create and update pass none.
     */
    private static final ModelRequest destroySpec =
            new ModelRequest(1, 
                             destroyUri,
                             HttpPost.METHOD_NAME,
                             null,
                             new ParamSpec(null, new String[] {"user_id", "screen_name"}),
                             UriPipeline.createDefault());
    
    public Friendships(HttpStreamOpener session,
                       OAuthCredentials credentials) {
        // Every slot is filled here, unlike the other six-slot providers in this package, which
        // each pass null for at least one.
        super(session, 
              credentials, 
              createSpec, 
              showSpec, 
              updateSpec, 
              destroySpec);
        setInsertHandler(new ObjectResponseHandler(User.class));
        setQueryHandler(new ObjectResponseHandler(Friendship.class));
        setUpdateHandler(new ObjectResponseHandler(Friendship.class));
        setDeleteHandler(new ObjectResponseHandler(User.class));
    }
}
