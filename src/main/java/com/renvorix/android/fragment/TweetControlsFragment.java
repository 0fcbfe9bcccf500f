package com.renvorix.android.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bogdwellers.android.social.twitter.Favorites;
import com.bogdwellers.android.social.twitter.Retweet;
import com.bogdwellers.android.social.twitter.Statuses;
import com.bogdwellers.android.social.twitter.TwitterUtils;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.android.widget.ProgressFlipper;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.ProtectedOAuthTokenHolder;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ViewIds;

/**
 * A fragment definition for the view that allows retweeting and
 * favoriting a single tweet.
 * 
 * The message given by {@link #setMessage(UMessage)} is compared
 * to a local cache to get a single instance for each tweet.
 * 
 * Implements a cache for (re-)tweets to ensure that changing favorite 
 * status for one instance of a tweet immediately updates all other occurrences.
 * 
 * The requests are run by {@link TweetRequestAction} instances that are
 * passed to the host via {@link TweetFragmentHost#startAction(TweetAction)}.
 */
public class TweetControlsFragment
extends BaseTweetFragment
{
	/* --- CONSTANTS --- */
	
	static final LruCache tweetCache = new LruCache( 1024 );
	
	/**
	 * Result URIs handed to the host after a favorite action; retweet actions use retweetUris
	 * below.
	 */
	static final Uri[] favoriteUris = { RenvorixUris.favoritesUri };
	static final Uri[] retweetUris = { RenvorixUris.userTimelineUri };
	
	
	/* --- FIELDS --- */
	
	/** Keeps a reference to the current (selected) tweet. */
	private Tweet tweet;
	
	private ProgressFlipper retweetFlipper;
	private ProgressFlipper favoriteFlipper;
	
	/* Twitter API instances. */
	private Statuses destroyRetweetApi;
	private Retweet createRetweetApi;
	private Favorites favoriteApi;
	
	
	/* --- FRAGMENT METHODS --- */
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// The three API objects share the app-wide client and token holder, so they sign requests
		// with the same account.
		ProtectedOAuthTokenHolder tokenHolder = ((RenvorixApp)getActivity().getApplication()).getTokenHolder();
		this.destroyRetweetApi = new Statuses( RenvorixApp.api, tokenHolder );
		this.createRetweetApi = new Retweet( RenvorixApp.api, tokenHolder );
		this.favoriteApi = new Favorites( RenvorixApp.api, tokenHolder );
		return;
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// Inflated without a parent, so the fragment's layout params come from the layout file's
		// root, not from the container.
		View view = inflater.inflate( LayoutIds.fragment_twitter_status_controls, null );
		return view;
	}
	
	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );
		
		this.retweetFlipper = (ProgressFlipper) view.findViewById( ViewIds.retweet );
		this.retweetFlipper.setOnClickListener( this );
		
		this.favoriteFlipper = (ProgressFlipper) view.findViewById( ViewIds.favorite );
		this.favoriteFlipper.setOnClickListener( this );
		
		// setMessage may run before the view exists; in that case the icons are first drawn here.
		if ( this.message != null )
			updateControls();
		
		return;
	}
	
	
	/* --- CLASS METHODS --- */
	
	@Override
	public void setMessage( UMessage message )
	{
		super.setMessage( message );
		// Throws before the cache is touched, so a non-Twitter message never enters tweetCache.
		if ( !( message.getNetwork().equals( TwitterUtils.network ) ) )
			throw new IllegalArgumentException( "The message MUST originate from Twitter!" );
		
		String tweetId = message.getId();
		// Reuses the cached instance so every fragment showing this id shares one Tweet object and
		// sees the same flags.
		this.tweet = (Tweet) tweetCache.get( tweetId );
		if ( this.tweet == null )
		{
			/* No cached tweet, must add. */
			try {
				this.tweet = (Tweet) message.getSource();
				tweetCache.put( tweetId, this.tweet );
			}
			catch ( ClassCastException e ) {
				throw new IllegalArgumentException( "The source of the message must "
						+ "be a Tweet object!", e );
			}
		}
		// Before the view is created the flippers are null; the icons are then updated later in
		// onViewCreated.
		if ( this.retweetFlipper != null && this.favoriteFlipper != null )
		{
			// A new message must not inherit a spinner from a request started for the previous
			// one.
			if ( this.retweetFlipper.isProgressShowing() )
				this.retweetFlipper.showNext();
			if ( this.favoriteFlipper.isProgressShowing() )
				this.favoriteFlipper.showNext();
			updateControls();
		}
		return;
	}
	
	@Override
	public void updateControls()
	{
		super.updateControls();
		// For a retweet the icons reflect the original's state, since actions update the
		// original's flags.
		Tweet availableTweet = shownTweet( this.message );
		
		/* Determine icons to be displayed. */
		( (ImageView) retweetFlipper.getChildAt( 0 ) ).setImageResource(
				availableTweet.retweeted ?
				DrawableIds.retweet_enabled :
				DrawableIds.retweet );
		( (ImageView) favoriteFlipper.getChildAt( 0 ) ).setImageResource(
				availableTweet.favorited ?
				DrawableIds.favorite_enabled :
				DrawableIds.favorite );
		return;
	}
	
	@Override
	public void setFlipperState( boolean visible, int flipperToShow )
	{
		super.setFlipperState( visible, flipperToShow );
		// XOR flips only when the current state differs from the requested one, so repeated calls
		// with the same value are harmless.
		if ( flipperToShow == ViewIds.retweet )
		{
			if ( visible ^ this.retweetFlipper.isProgressShowing() )
				this.retweetFlipper.showNext();
		}
		else if ( flipperToShow == ViewIds.favorite )
		{
			if ( visible ^ this.favoriteFlipper.isProgressShowing() )
				this.favoriteFlipper.showNext();
		}
		return;
	}
	
	public void onClick( View v )
	{
		if ( v == this.retweetFlipper )
		{
			Tweet cachedTweet = shownTweet( this.message );
			TweetFragmentHost host = (TweetFragmentHost) getActivity();
			// The flag the icon shows decides the direction, so one button toggles between create
			// and undo.
			if ( !cachedTweet.retweeted )
				host.startAction( new CreateRetweetAction( this.message,
						this.createRetweetApi ) );
			else
				host.startAction( new UnretweetAction( this.message,
						this.destroyRetweetApi ) );
		}
		else if ( v == this.favoriteFlipper )
		{
			Tweet cachedTweet = shownTweet( this.message );
			TweetFragmentHost host = (TweetFragmentHost) getActivity();
			if ( !cachedTweet.favorited )
				host.startAction( new CreateFavoriteAction( this.message,
						this.favoriteApi ) );
			else
				host.startAction( new DestroyFavoriteAction( this.message,
						this.favoriteApi ) );
		}
		else
			super.onClick( v );
		return;
	}
	
	
	/* --- STATIC METHODS --- */
	
	static Tweet fetchTweet( UMessage message )
	{
		String tweetId = message.getId();
		Tweet tweet = (Tweet) tweetCache.get( tweetId );
		if ( tweet == null )
		{
			tweet = (Tweet) message.getSource();
			tweetCache.put( tweetId, tweet );
		}
		return tweet;
	}
	
	/**
	 * The tweet whose flags the controls show: for a retweet the original, else the tweet.
	 */
	static Tweet shownTweet( UMessage message )
	{
		Tweet tweet = fetchTweet( message );
		Tweet original = findOriginal( tweet );
		return original != null ? original : tweet;
	}
	
	/**
	 * Checks if the given tweet indicates a retweet and, if so, replaces
	 * it with a copy from cache.
	 * <p />
	 * Caches it instead, if the original was not found in cache.
	 * 
	 * @param tweet The tweet to 'replicate'.
	 * 
	 * @return Either <code>null</code>, if the tweet is no retweet, the original tweet from
	 *   cache that corresponds to the given tweet's <code>retweeted_status</code> or
	 *   the given tweet's <code>retweeted_status</code> if it was not found in cache.
	 */
	static Tweet findOriginal( Tweet tweet )
	{
		Tweet original = null;
		if ( tweet.retweeted_status != null )
		{
			Tweet retweet = tweet.retweeted_status;
			String id = retweet.id_str;
			original = (Tweet) tweetCache.get( id );
			if ( original == null )
			{
				/* Could not find a cached version, so use and cache the source. */
				original = retweet;
				tweetCache.put( id, original );
			}
		}
		return original;
	}
}
