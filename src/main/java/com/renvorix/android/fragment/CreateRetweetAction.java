/*
 * Retweets a tweet and records the user's own retweet id in the cache. perform appends the
 * original's id, or the tweet's own id when it is no retweet, as a query parameter and sends no
 * body. onSuccess marks the cached tweet as retweeted, raises its count, and stores the new
 * retweet's ids as current_user_retweet, which UnretweetAction reads later to undo it.
 */
package com.renvorix.android.fragment;

import android.net.Uri;

import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.RequestTask;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.UriWithValues;
import com.bogdwellers.android.social.twitter.Retweet;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.renvorix.android.ViewIds;

class CreateRetweetAction
extends TweetRequestAction
{
	private Retweet createRetweetApi;
	
	protected CreateRetweetAction( UMessage message, Retweet createRetweetApi )
	{
		super( message, ViewIds.retweet );
		this.createRetweetApi = createRetweetApi;
		this.request = new RequestTask( createRetweetApi );
		this.request.setListener( this );
		return;
	}
	
	@Override
	protected void perform()
	{
		Tweet tweet = TweetControlsFragment.fetchTweet( getMessage() );
		Tweet original = TweetControlsFragment.findOriginal( tweet );
		if ( original == null )
			original = tweet;
		// A fresh task is built on each perform, as in CreateFavoriteAction, so a retried action
		// does not reuse a finished task.
		this.request = new RequestTask( this.createRetweetApi );
		this.request.setListener( this );
		Uri.Builder uri = this.createRetweetApi.getInsertSpec().getUri().buildUpon();
		uri.appendQueryParameter( "id", original.id_str );
		Uri retweetUri = uri.build();
		UriWithValues retweetResource = new UriWithValues( retweetUri, null );
		this.request.execute( new UriWithValues[]{ retweetResource } );
		return;
	}
	
	public void onSuccess( ApiTask task, Response response )
	{
		Tweet tweet = TweetControlsFragment.fetchTweet( getMessage() );
		tweet.retweeted = true;
		tweet.retweet_count++;
		// The response body is the newly created retweet, so its ids, not the original's, become
		// the user's retweet reference.
		Tweet retweet = (Tweet) response.getBody();
		Tweet.CurrentUserRetweet currentUserRetweet = new Tweet.CurrentUserRetweet();
		currentUserRetweet.id = retweet.id;
		currentUserRetweet.id_str = retweet.id_str;
		Tweet original = TweetControlsFragment.findOriginal( tweet );
		if ( original != null )
		{
			original.retweeted = true;
			original.retweet_count++;
			// For a retweet the reference goes on the original, the tweet that shownTweet returns
			// when the retweet is undone.
			original.current_user_retweet = currentUserRetweet;
		}
		else
			tweet.current_user_retweet = currentUserRetweet;
		// The result names the new retweet's id, with the user timeline URIs and the value 1.
		setResult( new PageTask( retweet.id_str, TweetControlsFragment.retweetUris,
				1 ) );
		super.onSuccess( task, response );
		return;
	}
}
