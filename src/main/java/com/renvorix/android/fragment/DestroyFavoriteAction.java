/*
 * Undoes a favorite, the inverse of CreateFavoriteAction. perform sends a DeleteTask whose URI
 * carries the original tweet's id as a query parameter. onSuccess clears the favorited flag and
 * lowers the count on the cached tweet and, for a retweet, on its original, then records a
 * PageTask with the value 2 before it notifies the listener.
 */
package com.renvorix.android.fragment;

import android.net.Uri;

import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.DeleteTask;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.social.twitter.Favorites;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.renvorix.android.ViewIds;

class DestroyFavoriteAction
extends TweetRequestAction
{
	private Favorites favoriteApi;
	
	protected DestroyFavoriteAction( UMessage message, Favorites favoriteApi )
	{
		super( message, ViewIds.favorite );
		this.favoriteApi = favoriteApi;
		this.request = new DeleteTask( favoriteApi );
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
		// A fresh DeleteTask replaces the one built in the constructor, so each run gets its own
		// task.
		this.request = new DeleteTask( this.favoriteApi );
		this.request.setListener( this );
		Uri.Builder destroyUri = this.favoriteApi.getDeleteSpec().getUri().buildUpon();
		destroyUri.appendQueryParameter( "id", original.id_str );
		Uri uri = destroyUri.build();
		this.request.execute( new Uri[]{ uri } );
		return;
	}
	
	@Override
	public void onSuccess( ApiTask task, Response response )
	{
		Tweet tweet = TweetControlsFragment.fetchTweet( getMessage() );
		tweet.favorited = false;
		tweet.favorite_count--;
		Tweet original = TweetControlsFragment.findOriginal( tweet );
		if ( original != null )
		{
			original.favorited = false;
			// Tweet and original are separate objects, so each is lowered: a count of 5 on both
			// leaves both at 4.
			original.favorite_count--;
		}
		setResult( new PageTask( ( original != null ? original : tweet ).id_str,
				TweetControlsFragment.favoriteUris, 2 ) );
		super.onSuccess( task, response );
		return;
	}
}
