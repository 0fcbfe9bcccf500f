/*
 * Favorites a tweet through the favorites API and mirrors the change in the shared tweet cache.
 * perform sends the original's id, or the tweet's own id when it is no retweet, with a fresh
 * request task. onSuccess marks the cached tweet and any original as favorited, records a PageTask
 * result, and only then notifies the listener.
 */
package com.renvorix.android.fragment;

import android.content.ContentValues;
import android.net.Uri;

import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.RequestTask;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.UriWithValues;
import com.bogdwellers.android.social.twitter.Favorites;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.renvorix.android.ViewIds;

class CreateFavoriteAction
extends TweetRequestAction
{
	private Favorites favoriteApi;
	
	protected CreateFavoriteAction( UMessage message, Favorites favoriteApi )
	{
		super( message, ViewIds.favorite );
		this.favoriteApi = favoriteApi;
		this.request = new RequestTask( favoriteApi );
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
		this.request = new RequestTask( this.favoriteApi );
		this.request.setListener( this );
		Uri favoriteUri = this.favoriteApi.getInsertSpec().getUri();
		ContentValues requestBody = new ContentValues();
		// The id goes into the request body values, not into the query string.
		requestBody.put( "id", original.id_str );
		UriWithValues resource = new UriWithValues( favoriteUri, requestBody );
		this.request.execute( new UriWithValues[]{ resource } );
		return;
	}
	
	@Override
	public void onSuccess( ApiTask task, Response response )
	{
		Tweet tweet = TweetControlsFragment.fetchTweet( getMessage() );
		tweet.favorited = true;
		tweet.favorite_count++;
		Tweet original = TweetControlsFragment.findOriginal( tweet );
		if ( original != null )
		{
			original.favorited = true;
			original.favorite_count++;
		}
		// The result holds the original's id when there is one, together with the favorites URIs
		// and the value 1.
		setResult( new PageTask( ( original != null ? original : tweet ).id_str, 
				TweetControlsFragment.favoriteUris, 1 ) );
		// Called after setResult so the listener can read the result.
		super.onSuccess( task, response );
		return;
	}
}
