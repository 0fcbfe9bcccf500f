/*
 * Maps the statuses endpoints onto the base provider's query (show), update (update) and delete
 * (destroy) slots, leaving insert null. Every reply from these three is parsed as a single Tweet.
 * Destroy targets a path URI built from an encoded %s.json suffix and names id only in its path
 * UriPipeline, the same shape Retweet uses for its retweet spec.
 */
package com.bogdwellers.android.social.twitter;

import android.net.Uri;

import com.bogdwellers.android.model.ModelRequest;
import com.bogdwellers.android.model.OAuthResourceProvider;
import com.bogdwellers.android.model.ObjectResponseHandler;
import com.bogdwellers.android.model.ParamSpec;
import com.bogdwellers.android.model.RequestSpec;
import com.bogdwellers.android.model.UriPipeline;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.oauth.OAuthCredentials;
import com.bogdwellers.http.HttpStreamOpener;

import org.apache.http.client.methods.HttpPost;

/**
 * Resource provider for Twitter's statuses endpoints
 */
public class Statuses
extends OAuthResourceProvider {

    private static final Uri showUri = Uri.parse("https://api.twitter.com/1.1/statuses/show.json");

    private static final Uri updateUri = Uri.parse("https://api.twitter.com/1.1/statuses/update.json");

    /**
     * Uri.encode turns the % of %s.json into its percent-escaped form before the suffix is
     * appended.
     */
    private static final Uri destroyUri = Uri.withAppendedPath(Uri.parse("https://api.twitter.com/1.1/statuses/destroy/"), 
                                                               Uri.encode("%s.json"));

    /**
     * id is the sole name in the first ParamSpec array, and no HTTP method is passed.
     */
    private static final RequestSpec showSpec = 
    		new ModelRequest(1, 
    				showUri, 
    				new ParamSpec(new String[] {"id"}, new String[] {"trim_user", "include_entities", "include_my_retweet"}));

    /**
     * Update is a POST with a null first ParamSpec. status is the one name in the second
     * ParamSpec's first array, and in_reply_to_status_id, lat, long, place_id, display_coordinates
     * and trim_user fill its second array.
     */
    private static final ModelRequest updateSpec =
            new ModelRequest(1, 
                             updateUri, 
                             HttpPost.METHOD_NAME,
                             null,
                             new ParamSpec(new String[] {"status"}, new String[] {"in_reply_to_status_id", "lat", "long", "place_id", "display_coordinates", "trim_user"}));

    /**
     * Destroy keeps trim_user in the first ParamSpec and passes null for the second.
     */
    private static final ModelRequest destroySpec =
            new ModelRequest(1, 
                             destroyUri, 
                             HttpPost.METHOD_NAME,
                             new ParamSpec(null, new String[] {"trim_user"}),
                             null,
                             UriPipeline.createForPaths(new String[] {"id"}));

    public Statuses(HttpStreamOpener session,
                    OAuthCredentials credentials) {
        // The insert slot is null, so posting a tweet runs through update (updateSpec), not
        // insert.
        super(session, 
              credentials,
              null,
              showSpec,
              updateSpec,
              destroySpec);
        setQueryHandler(new ObjectResponseHandler(Tweet.class));
        setUpdateHandler(new ObjectResponseHandler(Tweet.class));
        setDeleteHandler(new ObjectResponseHandler(Tweet.class));
    }
}
