package com.renvorix.android.fragment;

import android.net.Uri;

import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.DeleteTask;
import com.bogdwellers.android.model.QueryTask;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.social.twitter.Statuses;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.renvorix.android.ViewIds;

class UnretweetAction
extends TweetRequestAction
{
	/**
	 * Status API used for both the lookup (show) and the destroy request.
	 */
	private Statuses retweetApi;
	private QueryTask lookupRequest;
	
	protected UnretweetAction( UMessage message, Statuses retweetApi )
	{
		super( message, ViewIds.retweet );
		this.retweetApi = retweetApi;
		this.request = new DeleteTask( retweetApi );
		this.request.setListener( this );
		return;
	}
	
	private void requestUnretweet( String tweetId )
	{
		// A fresh task for each request, so a retried action does not reuse a finished task.
		this.request = new DeleteTask( this.retweetApi );
		this.request.setListener( this );
		Uri.Builder unretweetUri = this.retweetApi.getDeleteSpec().getUri().buildUpon();
		unretweetUri.appendQueryParameter( "id", tweetId );
		Uri uri = unretweetUri.build();
		this.request.execute( new Uri[]{ uri } );
		return;
	}
	
	@Override
	protected void perform()
	{
		// Destroying a retweet needs the id of the user's retweet, not of the original.
		Tweet original = TweetControlsFragment.shownTweet( getMessage() );
		// The user's retweet id is stored on the original by CreateRetweetAction; when it is not
		// known, the original is looked up to fetch it. A displayed retweet may be another user's.
		if ( original.current_user_retweet == null )
		{
			this.lookupRequest = new QueryTask( this.retweetApi );
			this.lookupRequest.setListener( this );
			
			Uri.Builder requestUri = this.retweetApi.getQuerySpec().getUri().buildUpon();
			requestUri.appendQueryParameter( "id", original.id_str );
			// include_my_retweet asks the server to return current_user_retweet with the id of the
			// user's own retweet.
			requestUri.appendQueryParameter( "include_my_retweet", String.valueOf( 1 ) );
			Uri uri = requestUri.build();
			this.lookupRequest.execute( new Uri[]{ uri } );
		}
		else
			requestUnretweet( original.current_user_retweet.id_str );
		return;
	}
	
	@Override
	public void onSuccess( ApiTask task, Response response )
	{
		if ( task == this.lookupRequest )
		{
			Tweet original = (Tweet) response.getBody();
			// Replaces the cache entry with the fresh server copy, so earlier references to the
			// old instance are no longer shared.
			TweetControlsFragment.tweetCache.put( original.id_str, original );
			// If the server reports no user retweet nothing else is requested, and the action fails.
			if ( original.current_user_retweet != null )
			{
				/* Found a tweet's id that can be used to destroy
				 * the retweet. Now use it and follow the response. */
				requestUnretweet( original.current_user_retweet.id_str );
			}
			else
				onFailure( task, response );
		}
		else if ( task == this.request )
		{
			Tweet tweet = TweetControlsFragment.fetchTweet( getMessage() );
			tweet.retweeted = false;
			// Counts are adjusted locally instead of refetched; the original is decremented too,
			// because both objects are shown.
			tweet.retweet_count--;
			
			/* Try to update the original tweet from the cache. */
			Tweet original = TweetControlsFragment.findOriginal( tweet );
			if ( original != null )
			{
				/* The current tweet is a retweet itself. */
				original.retweeted = false;
				original.retweet_count--;
			}
			else
				/* As retweeted_status: null */
				tweet.current_user_retweet = null;
			
			Tweet output = (Tweet) response.getBody();
			// Result value 2 marks a removal; creating actions pass 1.
			setResult( new PageTask( output.id_str,
					TweetControlsFragment.retweetUris, 2 ) );
			super.onSuccess( task, response );
		}
		return;
	}
}
