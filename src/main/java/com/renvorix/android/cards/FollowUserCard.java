/*
 * A user card for users whose source object is a Twitter User; it reads the following flag and
 * carries out follow and unfollow through a Friendships client. A static LRU cache keyed by user
 * id hands every card for the same id one shared User object, so a flag changed on success shows
 * on later cards too. follow() POSTs user_id and follow=true to the client's insert URI and
 * unfollow() sends a delete to its delete URI. The task callbacks are matched by identity to the
 * latest task and passed to the base class handlers. The followers count view opens the followers
 * list.
 */
package com.renvorix.android.cards;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.DeleteTask;
import com.bogdwellers.android.model.RequestTask;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.ResultListener;
import com.bogdwellers.android.model.UriWithValues;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.twitter.Friendships;
import com.bogdwellers.android.social.twitter.entity.User;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ViewIds;
import com.renvorix.android.activity.UserListActivity;

public class FollowUserCard extends UserCard implements ResultListener
{
	/**
	 * Shared by all instances; with LruCache's default entry size of 1 it holds up to 1024 users
	 * before evicting the least recently used.
	 */
	private static final LruCache userCache = new LruCache(1024);
	private User twitterUser;
	private Friendships twitterClient;
	private View followersView;

	private RequestTask followTask;
	private DeleteTask unfollowTask;
	
	/**
	 * super() runs first. A source that is not a User fails the cast and is thrown again as
	 * IllegalArgumentException; it is then never cached.
	 */
	public FollowUserCard(Context context, UUser user, ThreadedLoader bitmapCache, Friendships twitterClient, boolean self)
	{
		super(context, user, bitmapCache, self);
		this.twitterClient = twitterClient;
		try
		{
			String id = user.getUserId();
			// On a cache hit the cached object wins over this user's own source, so the following
			// flag comes from the earlier card.
			this.twitterUser = (User)userCache.get(id);
			if(this.twitterUser == null)
			{
				this.twitterUser = (User)user.getSource();
				userCache.put(id, this.twitterUser);
			}
		}
		catch(ClassCastException ex)
		{
			throw new IllegalArgumentException("The source of the user must be a Twitter user object!", ex);
		}
	}
	
	@Override
	protected boolean isFollowing()
	{
		return twitterUser.following;
	}
	
	@Override
	protected void follow()
	{
		// Each click replaces the field, so a reply to an older task matches neither field in
		// onSuccess or onFailure and is ignored.
		followTask = new RequestTask(twitterClient);
		followTask.setListener(this);
		Uri target = twitterClient.getInsertSpec().getUri();
		ContentValues postData = new ContentValues();
		postData.put("user_id", user.getUserId());
		postData.put("follow", String.valueOf(true));
		UriWithValues uri = new UriWithValues(target, postData);
		followTask.execute(uri);
		// The flipper shows progress until the reply; onFailure turns it back to the label.
		showFollowProgress();
	}
	
	@Override
	protected void unfollow()
	{
		unfollowTask = new DeleteTask(twitterClient);
		unfollowTask.setListener(this);
		// DeleteTask takes only a Uri, so the user id goes in the query string rather than in a
		// body.
		android.net.Uri.Builder target = twitterClient.getDeleteSpec().getUri().buildUpon();
		target.appendQueryParameter("user_id", user.getUserId());
		unfollowTask.execute(target.build());
		showFollowProgress();
	}
	
	@Override
	protected void onFollowSucceeded()
	{
		// The flag is set before super so that updateFollowButton, via isFollowing(), draws the
		// new state.
		twitterUser.following = true;
		super.onFollowSucceeded();
	}
	
	@Override
	protected void onUnfollowSucceeded()
	{
		twitterUser.following = false;
		super.onUnfollowSucceeded();
	}
	
	@Override
	public void setupInnerViewElements(ViewGroup card, View contentView)
	{
		super.setupInnerViewElements(card, contentView);
		followersView = contentView.findViewById(ViewIds.followers);
		followersView.setOnClickListener(this);
		
		// Counts are read from this user's own source, not from the cached object used for the
		// following flag.
		User twitterUser = (User)user.getSource();
		TextView tv = (TextView)contentView.findViewById(ViewIds.friends_count);
		tv.setText(String.valueOf(twitterUser.friends_count));
		tv = (TextView)contentView.findViewById(ViewIds.followers_count);
		tv.setText(String.valueOf(twitterUser.followers_count));
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if(v == followersView)
		{
			Context ctx = getContext();
			Intent intent = new Intent(ctx, UserListActivity.class);
			// For the own profile the plain followersUri is used; anyone else gets a user_id query
			// and a screen_name extra.
			if(isSelf)
				intent.setData(RenvorixUris.followersUri);
			else
			{
				intent.setData(RenvorixUris.followersOf(user.getUserId()));
				intent.putExtra("screen_name", user.getScreenName());
			}
			ctx.startActivity(intent);
		}
	}
	
	@Override
	public void onSuccess(ApiTask task, Response response)
	{
		if(task == followTask)
			onFollowSucceeded();
		else if(task == unfollowTask)
			onUnfollowSucceeded();
	}

	@Override
	public void onFailure(ApiTask task, Response response)
	{
		// Either task failing lands in the same handler, which keeps the flag as it was.
		if(task == followTask || task == unfollowTask)
			onFollowFailed();
	}
}
