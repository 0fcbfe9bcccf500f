/*
 * At start, registers named services in the shared cache: storage, history, a disk cache, a bitmap
 * store and a feed store that routes each feed path to its loader. It then restores the main
 * screen's feed list from internal storage, or falls back to fixedFeeds when none was read.
 * Finally it picks the first account of the app's own type as the signed-in one. Screens read the
 * token holder, the current user and the feed list from here, and saveFeeds writes that list back
 * under the backup agent's lock.
 */
package com.renvorix.android;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.bogdwellers.android.cache.BitmapCache;
import com.bogdwellers.android.services.ContextStorageLoader;
import com.bogdwellers.android.services.DiskCacheLoader;
import com.bogdwellers.android.services.ExternalStorageLoader;
import com.bogdwellers.android.services.InternalStorageLoader;
import com.bogdwellers.android.services.ServiceLoader;
import com.bogdwellers.android.services.StoreApplication;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.link.LinkProvider;
import com.bogdwellers.android.social.link.VineProvider;
import com.bogdwellers.android.social.twitter.TwitterUtils;
import com.bogdwellers.android.util.UriSerializer;
import com.bogdwellers.cache2.CacheStore;
import com.bogdwellers.cache2.SerializationUtil;
import com.bogdwellers.http.HttpStreamOpener;
import com.bogdwellers.units.Units;
import com.renvorix.android.activity.IntroActivity;
import com.renvorix.android.activity.Preferences;
import com.renvorix.android.model.SearchModel;
import com.renvorix.android.service.ScreenStateReceiver;
import com.renvorix.android.source.FavoritesLoader;
import com.renvorix.android.source.NameSearchLoader;
import com.renvorix.android.source.NearbySearchLoader;
import com.renvorix.android.source.ResourceLoader;
import com.renvorix.android.source.TimelineLoader;
import com.renvorix.android.source.UserPicturesLoader;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The application: registers the app's services, holds the signed-in account and the feeds of the
 * main screen.
 */
public class RenvorixApp extends StoreApplication {
	/**
	 * The screen where the user signs in.
	 */
	public static final Class introActivity = IntroActivity.class;
	/**
	 * Sends every request to the API.
	 */
	public static final HttpStreamOpener api = new HttpStreamOpener();
	/**
	 * The feeds the main screen starts with; they cannot be removed.
	 */
	public static final Collection<Uri> fixedFeeds = Collections.unmodifiableList(Arrays.asList(
			RenvorixUris.timelineUri, RenvorixUris.userTimelineUri, RenvorixUris.favoritesUri,
			RenvorixUris.searchByRadius(10)));

	/**
	 * Set in onCreate after the services are registered; the feed loaders read this field only
	 * when the feedStore service is created.
	 */
	private ProtectedOAuthTokenHolder tokenHolder;
	private AdController adController = new AdController();
	/**
	 * The order of this list is the order saveFeeds stores and loadFeeds restores.
	 */
	private List<Uri> feedUris = new ArrayList<Uri>();
	/**
	 * Keyed by feed uri; a feed with no entry is saved as a plain ACTION_VIEW intent on its uri.
	 */
	private Map<Uri, Intent> feedIntents = new HashMap<Uri, Intent>();
	/**
	 * Starts as a copy of all link providers; setVineEnabled takes the Vine ones out or puts them
	 * back at the end.
	 */
	private List<LinkProvider> linkProviders = new ArrayList<LinkProvider>(LinkProvider.providers);
	private UUser user;

	/**
	 * Both conditions must hold: external storage mounted and the write permission granted to the
	 * caller or the app.
	 */
	public static boolean canSavePictures(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		final Resources res = getResources();
		// Services are registered by name, and "History" names "InternalStorage" as its store, so
		// that name must match the registration here.
		cache.register("InternalStorage", new ContextStorageLoader());
		cache.register("History", new InternalStorageLoader("InternalStorage", StringIds.history_filename,
				IntegerIds.default_maximum_age_history, res.getString(StringIds.pref_maximum_age_history),
				DateUtils.DAY_IN_MILLIS, null, new UriSerializer()));
		cache.register("ExternalStorage", new DiskCacheLoader(getExternalCacheDir(),
				BoolResources.default_enable_caching, res.getString(StringIds.pref_enable_caching),
				IntegerIds.default_maximum_cache_size, res.getString(StringIds.pref_maximum_cache_size),
				Units.MEBI, 0.5f));
		// One thread reads bitmaps from disk and three fetch them from the network, each pool
		// built by executor below.
		cache.register("BitmapStore", new ExternalStorageLoader(new BitmapCache(),
				executor("BitmapStore disk", 1), executor("BitmapStore network", 3)));
		cache.register("feedStore", new ServiceLoader() {
			@Override
			public Object createService(Context context, Map dependencies) {
				ResourceLoader feeds = new ResourceLoader();
				// Each route pairs a path with its loader, so for example a feed whose path is
				// "favorites" is served by FavoritesLoader.
				feeds.addRoute("picstream.example", "timeline", new TimelineLoader(res, tokenHolder, linkProviders));
				feeds.addRoute("picstream.example", "favorites", new FavoritesLoader(res, tokenHolder, linkProviders));
				feeds.addRoute("picstream.example", "user/timeline",
						new UserPicturesLoader(res, tokenHolder, linkProviders));
				feeds.addRoute("picstream.example", "list", new NameSearchLoader(res, tokenHolder, linkProviders));
				feeds.addRoute("picstream.example", "search", new NearbySearchLoader(res,
						new SearchModel(api, tokenHolder, linkProviders),
						(LocationManager) getSystemService(LOCATION_SERVICE), Locale.getDefault()));
				return feeds;
			}

			@Override
			public boolean bindDependency(Object context, String name, Object service) {
				return false;
			}

			@Override
			public String[] getServiceNames() {
				return null;
			}
		});

		// Vine links stay enabled unless the preference has been set to false.
		setVineEnabled(PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean(res.getString(StringIds.pref_enable_vine), true));
		// Runs before the account is read; the feed list does not depend on the signed-in user.
		loadFeeds();

		AccountManager accountManager = AccountManager.get(this);
		tokenHolder = new ProtectedOAuthTokenHolder(accountManager);
		// Accounts of the type named by the package; with none, the holder stays without an
		// account and getCurrentUser returns null.
		Account[] accounts = accountManager.getAccountsByType(getPackageName());
		if (accounts.length > 0)
			tokenHolder.setAccount(accounts[0]);

		Preferences.updateNotificationSchedule(this);
		// Screen on and off broadcasts reach only receivers registered in code, which is why this
		// one is not declared in the manifest.
		IntentFilter screenState = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenState.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(new ScreenStateReceiver(), screenState);
	}

	private static ThreadPoolExecutor executor(String name, int threads) {
		// Core and maximum sizes are equal, so each pool keeps exactly threads workers, and the
		// unbounded queue holds any further tasks.
		return new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(name));
	}

	public ProtectedOAuthTokenHolder getTokenHolder() {
		return tokenHolder;
	}

	public AdController getAdController() {
		return adController;
	}

	/**
	 * The signed-in user, known by the screen name and user id the account keeps; null when
	 * signed out.
	 */
	public UUser getCurrentUser() {
		Account account = tokenHolder.getAccount();
		if (account == null)
			return null;
		// Built once and cached; it keeps the first account's data until clearSession sets it to
		// null.
		if (user == null)
			user = new UUser(null, TwitterUtils.network, AccountManager.get(this).getUserData(account,
					getString(StringIds.twitter_account_id)), account.name, account.name, null, null, null,
					null, null, null);
		return user;
	}

	/**
	 * Forgets the signed-in user and the feeds they added.
	 */
	public void clearSession() {
		user = null;
		feedIntents.clear();
		feedUris.clear();
		// Leaves exactly the four fixed feeds, in their fixed order.
		feedUris.addAll(fixedFeeds);
		// Removes the stored feed list that loadFeeds reads at the next start.
		deleteFile(getString(StringIds.appstate_filename));
	}

	public void setVineEnabled(boolean enabled) {
		// A Vine provider is always removed first, so calling this twice with true never adds it
		// twice.
		for (LinkProvider provider : LinkProvider.providers)
			if (provider instanceof VineProvider) {
				linkProviders.remove(provider);
				if (enabled)
					linkProviders.add(provider);
			}
	}

	/**
	 * The feeds of the main screen in their order.
	 */
	public List<Uri> getFeedUris() {
		return feedUris;
	}

	/**
	 * The intent each feed was opened with, for its title.
	 */
	public Map<Uri, Intent> getFeedIntents() {
		return feedIntents;
	}

	private void loadFeeds() {
		List<String> saved = null;
		try {
			// A read that fails with either exception leaves saved null, and the fixed feeds are
			// used instead.
			saved = (List<String>) SerializationUtil.readSerialized(
					(CacheStore) getCached("InternalStorage"), getString(StringIds.appstate_filename));
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}
		// A list that was read but is empty does not take this branch, and leaves the main screen
		// with no feeds.
		if (saved == null) {
			feedUris.addAll(fixedFeeds);
			return;
		}
		for (String feed : saved) {
			try {
				// Each entry is an intent uri written by saveFeeds; an entry that fails to parse
				// is skipped, and the rest keep their order.
				Intent intent = Intent.parseUri(feed, 0);
				feedUris.add(intent.getData());
				feedIntents.put(intent.getData(), intent);
			} catch (URISyntaxException e) {
			}
		}
	}

	/**
	 * Stores the feeds with their intents, so they come back in the same order.
	 */
	public void saveFeeds() throws IOException {
		ArrayList<String> saved = new ArrayList<String>();
		for (Uri uri : feedUris) {
			Intent intent = feedIntents.get(uri);
			// Storing an intent for every feed means loadFeeds gets back each uri, through
			// getData, in the same order it was saved.
			saved.add((intent != null ? intent : new Intent(Intent.ACTION_VIEW, uri)).toUri(0));
		}
		// The backup agent holds this lock while it reads, so it never sees the file half written.
		synchronized (RenvoRixBackupAgent.lock) {
			SerializationUtil.writeSerialized((CacheStore) getCached("InternalStorage"),
					getString(StringIds.appstate_filename), saved);
		}
		// Tells the backup service that the data has changed, after the file is complete.
		new BackupManager(this).dataChanged();
	}
}
