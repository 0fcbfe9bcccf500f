/*
 * Shows a user's profile as up to three cards: a follow card, a timeline collage and a favorites
 * collage. The user comes from the "user" extra or, failing that, is looked up with a QueryTask
 * built from the user_id or screen_name parameter of the intent's Uri; onSuccess converts the
 * first result and builds the cards. Bitmap loader events reach this activity through a
 * HandlerDispatcher as StoreListener calls, and onGet is passed on to each card that is itself a
 * StoreListener, while the other notifications do nothing. The lookup is cancelled in onPause and
 * started again in onResume if it never delivered a user.
 */
package com.renvorix.android.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;

import com.bogdwellers.android.loader.HandlerDispatcher;
import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.QueryTask;
import com.bogdwellers.android.model.HttpResourceProvider;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.ResultListener;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.twitter.Friendships;
import com.bogdwellers.android.social.twitter.Users;
import com.bogdwellers.android.social.twitter.entity.User;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.MenuIds;
import com.renvorix.android.ProtectedOAuthTokenHolder;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ViewIds;
import com.renvorix.android.cards.FollowUserCard;
import com.renvorix.android.cards.MessageCollageCard;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.base.BaseCard;
import it.gmariotti.cardslib.library.view.CardView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UserActivity extends UpNavigationActivity implements
		StoreListener, ResultListener, CardHeader.OnClickCardHeaderPopupMenuListener,
		CardHeader.OnClickCardHeaderOtherButtonListener {

    /**
     * Null until it arrives as an extra or from a successful lookup.
     */
    private UUser user;
	private ThreadedLoader bitmapStore;
	private HandlerDispatcher bitmapListener;
	private QueryTask userLookupTask;
	private HttpResourceProvider dataModel;
	/**
	 * Null until showCards runs; notifyCardsImageLoaded checks this before iterating.
	 */
	private List cards;
	/**
	 * True only when the shown user matches the logged-in user on both network and id; it selects
	 * own-account Uris and omits the screen_name extra.
	 */
	private boolean isSelf;
    
	@Override
	public void onGet(Store store, Object key, Object value) {
		// Keys are URLs and values Bitmaps; the casts fail if the store delivers other types.
		notifyCardsImageLoaded(store, (URL) key, (Bitmap) value);
	}

	@Override
	public void onPut(Store store, Object key, Object value, Object oldValue) {
		notifyCardsThumbLoaded(store, (URL) key, (Bitmap) value,
				(Bitmap) oldValue);
	}

	@Override
	public void onContains(Store store, boolean contained, Object resource) {
		notifyCardsImageProgress(store, contained, (URL) resource);
	}

	@Override
	public void onRemove(Store store, Object key, Object value) {
		notifyCardsImageFailed(store, (URL) key, (Bitmap) value);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_user);
		
		final Intent lIntent = getIntent();
		user = lIntent.getParcelableExtra("user");
		
	    RenvorixApp lApp = (RenvorixApp) getApplication();
		bitmapStore = (ThreadedLoader) lApp.getCached("BitmapStore");
		// Listener events go through the dispatcher to this activity's StoreListener methods; it
		// is set again in every onResume after onPause clears it.
		bitmapListener = new HandlerDispatcher(this);
		bitmapStore.setListener(bitmapListener);

        ProtectedOAuthTokenHolder tokenHolder = lApp.getTokenHolder();
		// Lookups made by fetchUser run through this Users provider with the app's token holder.
		dataModel = new Users(RenvorixApp.api, tokenHolder);

		if (user == null) {
		    try {
		    	// A missing Uri surfaces as IllegalStateException and a Uri with neither parameter
		    	// as IllegalArgumentException; both close the activity.
		    	loadUserFromIntent(lIntent);	
		    } catch (IllegalStateException | IllegalArgumentException e) {
		    	finish();
		    }
		} else {
			showCards();
		}		
	}

	@Override
	protected void onResume() {
		super.onResume();
		bitmapStore.setListener(bitmapListener);
		// A lookup cancelled by onPause before it answered is started again.
		if (user == null && userLookupTask != null && userLookupTask.isCancelled())
			loadUserFromIntent(getIntent());
	}

	@Override
	protected void onPause() {
		super.onPause();
		bitmapStore.setListener(null);
		bitmapStore.clearPending();
		
		if (userLookupTask != null) {
			// onResume checks isCancelled on this same task to decide whether to start the lookup
			// again.
			userLookupTask.cancel(true);
		}
	}

	private void loadUserFromIntent(Intent intent) {
		final Uri lUri = intent.getData();
		try {
			String lValue;
			// user_id wins when the Uri has both parameters; screen_name is used only when user_id
			// is absent.
			if ((lValue = lUri.getQueryParameter("user_id")) != null)
				fetchUser(lValue, "user_id");
			else if ((lValue = lUri.getQueryParameter("screen_name")) != null)
				fetchUser(lValue, "screen_name");
			else
				throw new IllegalArgumentException(
						"There must be either 'user_id' or 'screen_name' present in the uri!");
		} catch (final NullPointerException e) {
			throw new IllegalStateException(
					"There is no uri present in the intent!", e);
		}		
	}
	
    private void showCards() {
        FragmentManager fm = getSupportFragmentManager();
        String lText;
        Resources res = getResources();
                
        cards = new ArrayList();
        UUser loggedUser = ((RenvorixApp) getApplication()).getCurrentUser();
        // Network and id must both match for isSelf, so equal ids on different networks do not
        // count as self.
        isSelf = user != null && loggedUser != null &&
                user.getNetwork().equals(loggedUser.getNetwork()) &&
                user.getUserId().equals(loggedUser.getUserId());
        
        if (user != null) {
            RenvorixApp lApp = (RenvorixApp) getApplication();
            Friendships lFriendships = new Friendships(RenvorixApp.api, lApp.getTokenHolder());
            // Unlike isSelf, this compares only the user id, not the network.
            boolean isCurrentUser = user != null && loggedUser != null && 
            		user.getUserId().equals(loggedUser.getUserId());
            
            FollowUserCard lFollowUserCard = new FollowUserCard(this, user, 
            		bitmapStore, lFriendships, isCurrentUser);
    		CardView lFollowUserCardView = (CardView)findViewById(ViewIds.user_card);	
            lFollowUserCardView.setCard(lFollowUserCard);    
            lFollowUserCardView.setVisibility(View.VISIBLE);
            cards.add(lFollowUserCard);
        }
        
		CardHeader lTimelineHeader = new CardHeader(this);
        lText = res.getString(StringIds.text_timeline);
        lTimelineHeader.setTitle(lText);
		// From Honeycomb on the header gets a popup menu handled by onMenuItemClick; older
		// versions get an arrow button handled by onButtonItemClick.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			lTimelineHeader.setPopupMenu(MenuIds.collage_card_menu, this);
		else {
			lTimelineHeader.setOtherButtonVisible(true);
			lTimelineHeader.setOtherButtonDrawable(DrawableIds.arrow_right);	
			lTimelineHeader.setOtherButtonClickListener(this);
		}

		// The own account uses the plain timeline Uri; anyone else gets a timeline Uri built from
		// their user id.
		Uri lTimelineUri = isSelf ? RenvorixUris.userTimelineUri :
									RenvorixUris.userTimelineOf(user.getUserId());
		
        Card lTimelineCard = new MessageCollageCard(this, fm,
        		ViewIds.timeline_container, lTimelineUri);
        lTimelineCard.addCardHeader(lTimelineHeader);
        
		CardView lTimelineCardView = (CardView)findViewById(ViewIds.timeline_card);	
		lTimelineCardView.setCard(lTimelineCard);    
		lTimelineCardView.setVisibility(View.VISIBLE);
		// Cards are added in display order: follow card, timeline, favorites.
		cards.add(lTimelineCard);
		
		CardHeader lFavoritesHeader = new CardHeader(this);
        lText = res.getString(StringIds.text_favorites);
        lFavoritesHeader.setTitle(lText);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			lFavoritesHeader.setPopupMenu(MenuIds.collage_card_menu, this);
		else {
			lFavoritesHeader.setOtherButtonVisible(true);
			lFavoritesHeader.setOtherButtonDrawable(DrawableIds.arrow_right);			
			lFavoritesHeader.setOtherButtonClickListener(this);
		}
		Uri lFavoritesUri = isSelf ? RenvorixUris.favoritesUri :
									RenvorixUris.favoritesOf(user.getUserId());
		
        Card lFavoritesCard = new MessageCollageCard(this, fm,
        		ViewIds.favorites_container, lFavoritesUri);
        lFavoritesCard.addCardHeader(lFavoritesHeader);
        
		CardView lFavoritesCardView = (CardView)findViewById(ViewIds.favorites_card);	
		lFavoritesCardView.setCard(lFavoritesCard);    
		lFavoritesCardView.setVisibility(View.VISIBLE);
		cards.add(lFavoritesCard);
	} 
 
    private void fetchUser(String value, String key) {
    	// Builds the show Uri with one query parameter, for example screen_name=value.
    	Uri.Builder lUriBuilder = Users.showUri.buildUpon();
    	lUriBuilder.appendQueryParameter(key, value);
    	Uri lUri = lUriBuilder.build();
    	// Each call replaces the field with a new task; onSuccess compares against this reference,
    	// so only the latest lookup counts.
    	userLookupTask = new QueryTask(dataModel);
    	userLookupTask.setListener(this);
    	userLookupTask.execute(lUri);
    }

	@Override
	public void onMenuItemClick(BaseCard card, MenuItem item) {
		final int lId = item.getItemId();
		// Refresh reloads the card's collage in place; view_pictures opens the collage screen for
		// the card's Uri.
		if (lId == ViewIds.refresh) {
			((MessageCollageCard) card).getCollageFragment()
					.refresh();
		} else if (lId == ViewIds.view_pictures) {
			Intent intent = new Intent(this, UMessageCollageActivity.class);
			Uri lFragmentUri = ((MessageCollageCard) card).getCollageFragment()
					.getUri();

			intent.setData(lFragmentUri);
			// Another user's screen name is passed along; for the own account no extra is added.
			if (! isSelf)
				intent.putExtra("screen_name", user.getScreenName());
			startActivity(intent);
		}
	}	
	
	@Override
	public void onButtonItemClick(Card card, View view) {
		// The pre-Honeycomb arrow button always opens the collage screen; there is no refresh path
		// here.
		Intent lIntent = new Intent(this, UMessageCollageActivity.class);
		Uri lFragmentUri = ((MessageCollageCard) card).getCollageFragment()
				.getUri();

		lIntent.setData(lFragmentUri);
		if (! isSelf)
			lIntent.putExtra("screen_name", user.getScreenName());
		startActivity(lIntent);
	}

	@Override
	public void onSuccess(ApiTask task, Response data) {
		// Results from any task other than the current lookup are ignored.
		if (task == userLookupTask) {					
			final User[] lUsers = (User[]) data.getBody();
			// An empty result leaves user null and no cards are built.
			if (lUsers.length != 0) {
                // Only the first returned user is used.
                user = User.convert(lUsers[0]);
				showCards();
			}
		}
	}

	
	/**
	 * A failed lookup leaves the screen without cards and does not close the activity.
	 */
	@Override
	public void onFailure(ApiTask task, Response data) {
		
	}
	
    public void notifyCardsImageLoaded(Store store, URL key, Bitmap value) {
    	if (cards != null) {
    		// Cards that do not implement StoreListener are skipped by the ClassCastException
    		// catch.
    		for (Card lCard : (List<Card>)cards) {
    			try {
    			((StoreListener)lCard).onGet(store, key, value);
    			} catch (final ClassCastException cce) {
    				// not all of our cards implement StoreListener
    			}
    		}
    	}
    }
    
    /**
     * Progress, thumbnail and failure events reach these methods but have no effect.
     */
    public void notifyCardsImageProgress(Store store, boolean value, URL key) {
    }
    
    public void notifyCardsThumbLoaded(Store store, URL key, Bitmap value,
    		Bitmap oldValue) {
    }
    
    public void notifyCardsImageFailed(Store store, URL key, Bitmap value) {
    }

}
