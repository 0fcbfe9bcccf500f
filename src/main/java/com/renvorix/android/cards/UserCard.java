/*
 * A base card that shows a user's avatar, names, description and location, with links to the
 * following list and a follow toggle. Subclasses answer isFollowing() and do follow() and
 * unfollow(). They call showFollowProgress() when a request starts and one of the success or
 * failure handlers when it ends. A ProgressFlipper moves between the label and a progress child
 * through showNext and showPrevious. The avatar is set from the bitmap cache at bind time, or
 * later through onGet when the preferred URL is loaded. Views exist only after
 * setupInnerViewElements, so the follow handlers depend on the card having been bound.
 */
package com.renvorix.android.cards;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UPlace;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.widget.ProgressFlipper;
import com.renvorix.android.ColorResources;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ViewIds;
import com.renvorix.android.activity.UImageActivity;
import com.renvorix.android.activity.UserListActivity;

import java.net.URL;

public abstract class UserCard extends it.gmariotti.cardslib.library.internal.Card implements View.OnClickListener, StoreListener<URL, Bitmap>
{
	protected UUser user;
	protected boolean isSelf;
	private ThreadedLoader bitmapCache;
	
	private View friendsView;
	private URL imageUrl;
	private ImageView avatarView;
	private ProgressFlipper followFlipper;

	/**
	 * Only stores references; views are looked up at bind time.
	 */
	public UserCard(Context context, UUser user, ThreadedLoader bitmapCache, boolean self)
	{
		super(context, LayoutIds.card_user);
		this.user = user;
		this.bitmapCache = bitmapCache;
		this.isSelf = self;
	}
	
	/**
	 * Needs followFlipper, which is only set in setupInnerViewElements(), so it must not run before the card is bound.
	 */
	private void updateFollowButton()
	{
		Resources res = getContext().getResources();
		// Child 0 is the label that showPrevious returns to from the progress child.
		TextView tv = (TextView)followFlipper.getChildAt(0);
		// Following shows bold white text on light blue, while not following shows plain black
		// text on white.
		if(isFollowing())
		{
			tv.setText(StringIds.text_following);
			tv.setTextColor(res.getColor(ColorResources.white));
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			followFlipper.setBackgroundColor(res.getColor(ColorResources.icon_blue_light));
		}
		else
		{
			tv.setText(StringIds.text_follow);
			tv.setTextColor(res.getColor(ColorResources.black));
			tv.setTypeface(Typeface.DEFAULT);
			followFlipper.setBackgroundColor(res.getColor(ColorResources.white));
		}
	}
	
	protected abstract boolean isFollowing();
	
	protected abstract void follow();
	
	protected abstract void unfollow();
	
	/**
	 * Called by subclasses right after they start a request, so the flipper shows progress on a
	 * white background.
	 */
	protected void showFollowProgress()
	{
		followFlipper.setBackgroundColor(getContext().getResources().getColor(ColorResources.white));
		followFlipper.showNext();
	}

	/**
	 * Both success handlers flip back and redraw; subclasses update their state before calling
	 * them.
	 */
	protected void onFollowSucceeded()
	{
		followFlipper.showPrevious();
		updateFollowButton();
	}
	
	protected void onUnfollowSucceeded()
	{
		followFlipper.showPrevious();
		updateFollowButton();
	}

	protected void onFollowFailed()
	{
		// Back to the label, which keeps the state from before the request.
		followFlipper.showPrevious();
		updateFollowButton();
	}
	
	@Override
	public void setupInnerViewElements(ViewGroup parent, View view)
	{
		avatarView = (ImageView)view.findViewById(ViewIds.profile_image);
		avatarView.setOnClickListener(this);
		
		UImage.Version[] versions = user.getProfileImage().getVersions();
		// The chosen URL is kept after the first bind so rebinding does not pick another version,
		// and onGet compares against it.
		if(imageUrl == null)
			imageUrl = ImageVersions.parseUrl(ImageVersions.closestVersionDirected(versions, UImage.Quality.fromView(avatarView, true), 2));
		Bitmap avatar = (Bitmap)bitmapCache.get(imageUrl);
		// Only cached bitmaps are used here. Otherwise the avatar comes later through
		// onGet when the preferred URL arrives.
		if(avatar == null)
		{
			// The profile's preferred version is not in the cache.
			// Attempt to find another one.
			UImage.Version another = ImageVersions.findReachableVersion(bitmapCache, versions);
			if(another != null)
				avatar = (Bitmap)bitmapCache.get(ImageVersions.parseUrl(another));
		}

		if(avatar != null)
			avatarView.setImageBitmap(avatar);
		
		TextView tv = (TextView)view.findViewById(ViewIds.name);
		tv.setText(user.getName());
		tv = (TextView)view.findViewById(ViewIds.screen_name);
		tv.setText("@" + user.getScreenName());
		tv = (TextView)view.findViewById(ViewIds.description);
		tv.setText(user.getDescription());
		UPlace place = user.getPlace();
		// With no place, the location view is not set here.
		if(place != null)
		{
			tv = (TextView)view.findViewById(ViewIds.location);
			tv.setText(place.getName());
		}
		
		friendsView = view.findViewById(ViewIds.friends);
		friendsView.setOnClickListener(this);
		
		followFlipper = (ProgressFlipper)view.findViewById(ViewIds.follow);
		followFlipper.setOnClickListener(this);
		// Runs last, once followFlipper is assigned, since updateFollowButton reads it.
		updateFollowButton();
	}
	
	@Override
	public void onClick(View v)
	{
		if(v == avatarView)
		{
			Context ctx = getContext();
			Intent intent = new Intent(ctx, UImageActivity.class);
			// The extra needs the profile image to be Parcelable; any other type throws
			// ClassCastException at the cast.
			intent.putExtra("image", (Parcelable)user.getProfileImage());
			ctx.startActivity(intent);
		}
		else if(v == followFlipper)
		{
			// On the own profile no request is made, only a toast.
			if(isSelf)
			{
				Toast.makeText(getContext(), StringIds.text_cant_follow_yourself, Toast.LENGTH_SHORT).show();
			}
			else if(!isFollowing())
				follow();
			else
				unfollow();
		}
		else if(v == friendsView)
		{
			Context ctx = getContext();
			Intent intent = new Intent(ctx, UserListActivity.class);
			// Mirrors the followers link in FollowUserCard, but for the accounts the user follows.
			if(isSelf)
				intent.setData(RenvorixUris.followingUri);
			else
			{
				intent.setData(RenvorixUris.followingOf(user.getUserId()));
				intent.putExtra("screen_name", user.getScreenName());
			}
			ctx.startActivity(intent);
		}
	}
	
	@Override
	public void onGet(Store store, URL url, Bitmap avatar)
	{
		// Null bitmaps and any URL other than the chosen imageUrl, such as a fallback version, are
		// ignored.
		if(avatar != null && url.equals(imageUrl))
		{
			avatarView.setImageBitmap(avatar);
			avatarView.requestLayout();
		}
	}
	
	@Override
	public void onContains(Store store, boolean contains, URL url)
	{
	}
	
	@Override
	public void onPut(Store store, URL url, Bitmap value, Bitmap old)
	{
	}
	
	@Override
	public void onRemove(Store store, URL url, Bitmap value)
	{
	}
}
