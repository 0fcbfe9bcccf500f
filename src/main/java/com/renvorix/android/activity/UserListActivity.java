/*
 * Lists the accounts a user follows or is followed by, chosen from the intent's data URI. Users
 * load in pages of 50 through a guarded pager run on an async task, and profile images come from a
 * shared threaded bitmap cache. A page loads on the first resume, at the end of the list and on
 * pull-to-refresh, which restarts from the first page; appending decides whether results extend or
 * replace the list. Bitmap arrivals refresh the adapter, and pendingUsers with shownUsers make
 * each image fade in only the first time it appears. Pausing detaches the cache listener and
 * cancels loading.
 */
package com.renvorix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.loader.HandlerDispatcher;
import com.bogdwellers.android.services.ImageLoadTask;
import com.bogdwellers.android.services.TaskListener;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.twitter.UserIds;
import com.bogdwellers.android.widget.ItemBinder;
import com.bogdwellers.android.widget.PagingListener;
import com.bogdwellers.android.widget.PagingScrollListener;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.bogdwellers.pool.LoadGuard;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renvorix.android.AnimIds;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.ProtectedOAuthTokenHolder;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.ViewIds;
import com.renvorix.android.model.CounterModel;
import com.renvorix.android.model.CursorModel;
import com.renvorix.android.model.UserLookupPager;
import com.renvorix.android.ui.DialogHelper;
import com.renvorix.android.widget.FooterAdapter;

import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UserListActivity extends RefreshableListActivity
		implements StoreListener<URL, Bitmap>, TaskListener<List>, PagingListener {

	/**
	 * Cursor over the friends or followers list; reset on refresh so paging restarts.
	 */
	private CursorModel userSource;
	/**
	 * Handed to every fetch task; once it is finalized, onEndReached stops requesting pages.
	 */
	private CounterModel paging;
	/**
	 * Wraps the pager; cancelled on pause and ended before a refresh.
	 */
	private LoadGuard dataLoader;
	private ImageLoadTask fetchTask;

	/**
	 * Shared loader taken from the app cache under "BitmapStore"; it must already be there, or the
	 * cast and setListener fail.
	 */
	ThreadedLoader bitmapStore;
	private HandlerDispatcher bitmapListener;
	/**
	 * Computed once, from the first row view that initView sees.
	 */
	UImage.Quality imageQuality;

	/**
	 * Users whose row was drawn without an image and is waiting for one.
	 */
	Set<UUser> pendingUsers = new HashSet<UUser>();
	Set<UUser> shownUsers = new HashSet<UUser>();

	private FooterAdapter userAdapter;
	private PagingScrollListener scrollListener;
	/**
	 * True when results should be added to the list, false when they should replace it (after
	 * pull-to-refresh).
	 */
	private boolean appending;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		RenvorixApp app = (RenvorixApp)getApplication();
		ProtectedOAuthTokenHolder tokenStore = app.getTokenHolder();
		Intent intent = getIntent();
		Uri type = UserIds.friendsUri;
		Uri data = intent.getData();
		if( data != null ) {
			// Offset 1 skips the leading slash, so a path like "/followers/list" selects
			// followers; any other path keeps friends.
			if( data.getPath().startsWith( "followers", 1 ) ) {
				type = UserIds.followersUri;
			}
			String userId = data.getQueryParameter( "user_id" );
			String screenName = data.getQueryParameter( "screen_name" );
			// user_id wins over screen_name; when neither is given, the cursor is built from the
			// type alone.
			if( userId != null ) {
				userSource = CursorModel.forUserId( type, userId );
			} else if( screenName != null ) {
				userSource = CursorModel.forScreenName( type, screenName );
			}
		}
		if( userSource == null ) {
			userSource = new CursorModel( type );
		}
		UserLookupPager usersPager = new UserLookupPager( RenvorixApp.api, tokenStore, userSource );

		paging = new CounterModel();
		usersPager.setPageSize( 50 );
		dataLoader = new LoadGuard( usersPager );
		bitmapStore = (ThreadedLoader)app.getCached( "BitmapStore" );
		bitmapListener = new HandlerDispatcher( this );
		bitmapStore.setListener( bitmapListener );

		userAdapter = new FooterAdapter( this, new ArrayList<UUser>() );
		userAdapter.registerBinder( UUser.class, rowBinder );
		listView.setAdapter( userAdapter );
		scrollListener = new PagingScrollListener( -1, 4 );
		scrollListener.setListener( this );
		listView.setOnScrollListener( scrollListener );

		ActionBar actionBar = getSupportActionBar();
		// The title uses the "screen_name" intent extra, which is separate from the URI query
		// parameter read above.
		if( type.equals( UserIds.friendsUri ) ) {
			if( intent.hasExtra( "screen_name" ) ) {
				String screenName = intent.getStringExtra( "screen_name" );
				actionBar.setTitle( String.format( getResources().getString( StringIds.text_users_following ),
						screenName ) );
			} else {
				actionBar.setTitle( StringIds.text_my_following );
			}
		} else if( type.equals( UserIds.followersUri ) ) {
			if( intent.hasExtra( "screen_name" ) ) {
				String screenName = intent.getStringExtra( "screen_name" );
				actionBar.setTitle( String.format( getResources().getString( StringIds.text_users_followers ),
						screenName ) );
			} else {
				actionBar.setTitle( StringIds.text_my_followers );
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onPause detached the listener, so it is attached again here.
		bitmapStore.setListener( bitmapListener );
		// Loads only when nothing is shown yet, so returning from a user's profile keeps the rows
		// already loaded.
		if( userAdapter.isEmpty() && !userSource.isFinalized() ) {
			appending = true;
			fetchUsers();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Detaching and clearing pending loads keeps image callbacks from reaching a paused
		// screen.
		bitmapStore.setListener( null );
		bitmapStore.clearPending();
		if( dataLoader.isLoading() ) {
			dataLoader.cancel();
		}
		if( fetchTask != null ) {
			fetchTask.cancel( true );
		}
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Any cancelled result from a started activity closes this list.
		if( resultCode == RESULT_CANCELED ) {
			finish();
		}
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return super.onRetainCustomNonConfigurationInstance();
	}

	private void fetchUsers() {
		// A fresh task each time because an AsyncTask can be executed only once.
		fetchTask = new ImageLoadTask( dataLoader );
		fetchTask.setListener( this );
		fetchTask.execute( paging );
	}

	private void addUsers( List<UUser> users, boolean append ) {
		if( !append ) {
			userAdapter.clear();
		}
		for( UUser user : users ) {
			userAdapter.add( user );
		}
		userAdapter.notifyDataSetChanged();
		// Pull-to-refresh becomes available only after the first results arrive.
		listView.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
	}

	/**
	 * Compares names case-insensitively with US locale rules, so the order does not change with
	 * the device locale.
	 */
	private Comparator<UUser> nameComparator
		= new Comparator<UUser>() {

		@Override
		public int compare( UUser o1, UUser o2 ) {
			return o1.getName().toLowerCase( Locale.US )
					.compareTo( o2.getName().toLowerCase( Locale.US ) );
		}
	};

	@Override
	public void onItemClick( AdapterView parent, View v, int position, long id ) {
		// Rows whose item is not a UUser throw ClassCastException on the cast, and the click is
		// ignored.
		try {
			UUser user = (UUser)
					parent.getAdapter().getItem( position );
			Intent intent = new Intent( this, UserActivity.class );
			intent.putExtra( "user", (Parcelable)user );
			startActivity( intent );
		} catch( ClassCastException notAnUser ) {
			// intentionally blank
		}
	}

	@Override
	public void onRefresh( PullToRefreshBase<ListView> refreshView ) {
		// Refreshes only when no fetch is running; paging state is cleared and appending turned
		// off, so the new first page replaces the list.
		if( refreshView == listView
				&& ( fetchTask == null
						|| fetchTask.getStatus() == AsyncTask.Status.FINISHED ) ) {
			dataLoader.endLoad();
			paging.reset();
			userSource.reset();
			appending = false;
			fetchUsers();
		}
	}

	private ItemBinder rowBinder = new ItemBinder() {

		@Override
		public View bindView( View view, Object item ) {
			UUser data = (UUser)item;
			UImage imageData = data.getProfileImage();
			ImageView imageView = (ImageView)view.findViewById( ViewIds.profile_image );
			UImage.Version[] availableVersions = imageData.getVersions();
			UImage.Version bestVersion
					= ImageVersions.closestVersion( availableVersions, imageQuality );
			URL imageUrl = ImageVersions.parseUrl( bestVersion );
			// A miss on the best-quality URL falls back to any version the store can already
			// reach; if none is found, the row shows a transparent placeholder.
			Bitmap image = (Bitmap)bitmapStore.get( imageUrl );
			if( image == null  ) {
				if( image == null ) {
					UImage.Version fallbackVersion
							= ImageVersions.findReachableVersion( bitmapStore, availableVersions );
					if( fallbackVersion != null ) {
						URL fallbackUrl = ImageVersions.parseUrl( fallbackVersion );
						image = (Bitmap)bitmapStore.get( fallbackUrl );
					}
				}
			}
			if( image != null ) {
				imageView.setImageBitmap( image );
				// remove returns true only when the user was waiting for an image, so the fade
				// plays once, on the change from placeholder to image.
				if( pendingUsers.remove( data ) ) {
					shownUsers.add( data );
					imageView.startAnimation(
							AnimationUtils.loadAnimation(
									UserListActivity.this, AnimIds.fade_in ) );
				}
			} else {
				// Users already shown are not marked pending again, so an image dropped from the
				// cache and reloaded appears without a second fade.
				if( !shownUsers.contains( data ) ) {
					pendingUsers.add( data );
				}
				imageView.setImageResource( android.R.color.transparent );
			}
			TextView name = (TextView)view.findViewById( ViewIds.name );
			name.setText( data.getName() );
			TextView description = (TextView)view.findViewById( ViewIds.description );
			description.setText( data.getDescription() );
			return view;
		}

		@Override
		public void initView( View view ) {
			if( imageQuality == null ) {
				ImageView imageView = (ImageView)view.findViewById( ViewIds.profile_image );
				imageQuality = UImage.Quality.fromView( imageView, true );
			}
		}

		@Override
		public int getLayoutId() {
			return LayoutIds.item_user;
		}
	};

	@Override
	public void onStartReached() {
	}

	@Override
	public void onEndReached() {
		// Needs a non-empty list (the first page comes from onResume), pages still left, and no
		// fetch running.
		if( !userAdapter.isEmpty()
				&& !paging.isFinalized()
				&& ( fetchTask == null
						|| fetchTask.getStatus() == AsyncTask.Status.FINISHED ) ) {
			appending = true;
			fetchUsers();
		}
	}

	@Override
	public void onPut( Store source,
			URL key,
			Bitmap value,
			Bitmap oldValue ) {
		// ignore
	}

	@Override
	public void onRemove( Store source, URL url, Bitmap image ) {
		// ignore
	}

	@Override
	public void onContains( Store source, boolean success, URL url ) {
		// ignore
	}

	@Override
	public void onGet( Store source, URL key, Bitmap image ) {
		// Rebinding the rows lets bindView pick the new bitmap from the store.
		if( image != null ) {
			userAdapter.notifyDataSetChanged();
		}
	}

	// Fetch task listener
	//////////////////////

	@Override
	public void onDone( ImageLoadTask task ) {
		userAdapter.hideFooter();
		// Ends the pull indicator started by onRefresh.
		if( listView.isRefreshing() ) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onStarted( ImageLoadTask task ) {
		// A pull refresh already shows its own indicator, so the footer appears only for other
		// loads.
		if( !listView.isRefreshing() ) {
			userAdapter.showFooter();
		}
	}

	@Override
	public void onNotFound( ImageLoadTask task ) {
		// Shows the error only when nothing has been listed and the source has no more data.
		if( userAdapter.isEmpty() && userSource.isFinalized() ) {
			DialogHelper.showErrorDialog( this,
					StringIds.text_data_could_not_be_fetched );
		}
	}

	@Override
	public void onLoaded( ImageLoadTask task, List list ) {
		// An empty page is an error only when the list is empty; an empty appended page is
		// ignored.
		if( list.isEmpty() ) {
			if( userAdapter.isEmpty() ) {
				DialogHelper.showErrorDialog( this,
						StringIds.text_data_returned_empty );
			}
		} else {
			addUsers( list, appending );
		}
	}
}
