/*
 * Polls the app's feeds for new pictures and posts one notification for each feed that has some. A
 * repeating inexact alarm from scheduleUpdates starts the service with the UpdateFeeds action.
 * With a signed-in user, loadAllFeeds has each feed's search manager load, skipping the excluded
 * timeline and favorites URIs, and attaches a PictureFoundListener. Waiting listeners sit in
 * listeners; each removes itself and calls onAllLoaded when done, and the service stops once the
 * list is empty. postNotification, called by those listeners, builds the notification from the
 * feed header's title and an optional big picture.
 */
package com.renvorix.android.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.bogdwellers.android.services.TaskListener;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.PluralIds;
import com.renvorix.android.SearchRequestManager;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.activity.PagerSummaryActivity;
import com.renvorix.android.source.FeedItem;
import com.renvorix.android.source.LoaderBase;
import com.renvorix.android.source.ResourceLoader;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UMessageFeedService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (intent != null) {
			String pkgName = intent.getPackage();
			// Only intents naming this app's package are handled, and createUpdateIntent sets it;
			// any other start stops the service at once.
			if (getPackageName().equals(pkgName)) {
				String action = intent.getAction();
				if (UpdateFeeds.equals(action)) {
					RenvorixApp app = (RenvorixApp) getApplication();
					if (app.getCurrentUser() != null) {
						Log.v("UMessageFeedService", "Updating summary ...");
						loadAllFeeds();
					}
				}
			} else {
				stopSelf();
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new FeedServiceBinder(this);
	}

	public static final boolean isUpdateScheduled(Context context) {
		boolean result = false;
		PendingIntent pending = PendingIntent.getService(context, 0,
				createUpdateIntent(context), PendingIntent.FLAG_NO_CREATE);
		if (pending != null) {
			result = true;
		}
		return result;
	}

	public static final void scheduleUpdates(Context context, long delay,
			long period) {
		PendingIntent scheduleIntent = PendingIntent.getService(context, 0,
				createUpdateIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
		long firstTime = System.currentTimeMillis() + delay;
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(ALARM_SERVICE);
		// Inexact repeating lets the system batch the alarm, and RTC does not wake the device. For
		// example, delay 0 with period 900000 polls roughly every 15 minutes from now.
		alarmManager.setInexactRepeating(AlarmManager.RTC, firstTime,
				period, scheduleIntent);
	}

	public static final void cancelUpdates(Context context) {
		PendingIntent scheduleIntent = PendingIntent.getService(context, 0,
				createUpdateIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
		// As in CacheService, the PendingIntent itself is cancelled too, so isUpdateScheduled
		// returns false afterwards.
		scheduleIntent.cancel();
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(ALARM_SERVICE);
		alarmManager.cancel(scheduleIntent);
	}

	public static final Intent createUpdateIntent(Context context) {
		Intent intent = new Intent(UpdateFeeds, null, context,
				UMessageFeedService.class);
		// The package is set so the package check in onStartCommand accepts the alarm's start.
		intent.setPackage(context.getPackageName());
		return intent;
	}

	public void loadAllFeeds() {
		RenvorixApp app = (RenvorixApp) getApplication();
		List feeds = app.getFeedUris();
		Iterator i = feeds.iterator();
		while (i.hasNext()) {
			Uri uri = (Uri) i.next();
			if (!excludedUris.contains(uri)) {
				loadFeed(uri);
			}
		}
		// This runs after all loads have started, so the service stops at once when no feed
		// started a search.
		onAllLoaded();
	}

	final void onAllLoaded() {
		// The service stops once no feed is still loading.
		if (listeners.isEmpty()) {
			stopSelf();
		}
	}

	public void loadFeed(Uri uri) {
		RenvorixApp app = (RenvorixApp) getApplication();
		ResourceLoader feedStore = (ResourceLoader) app
				.getCached("feedStore");
		SearchRequestManager manager = (SearchRequestManager) feedStore.get(uri);
		// A manager that is already loading is left alone. A manager holding a listener other than
		// a PictureFoundListener is skipped, and an earlier PictureFoundListener is replaced.
		if (!manager.isLoading()) {
			TaskListener listener = manager.getListener();
			if (listener == null || listener instanceof PictureFoundListener) {
				PictureFoundListener pfl = new PictureFoundListener(uri, this);
				manager.setListener(pfl);
				// The new listener stays on the manager even if neither branch starts a search,
				// but it is only added to listeners, and so waited for, when a search starts.
				if (manager.isResultsEmpty() && manager.hasPendingSearches()) {
					// load results that are currently unknown
					listeners.add(pfl);
					manager.startSearch();
					Log.v("UMessageFeedService",
							"Loading older results for: " + uri.toString());
				} else if (manager.hasPendingCounts()) {
					// load new results that are potentially unknown
					listeners.add(pfl);
					manager.startCountSearch();
					Log.v("UMessageFeedService",
							"Loading newer results for: " + uri.toString());
				}
				// wait for the results to load
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created in onCreate, which runs before onStartCommand, so loadFeed can add to it.
		listeners = new ArrayList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listeners.clear();
	}

	final void postNotification(Uri uri, int count, Intent intent,
			Bitmap picture) {

		// The notification id comes from the feed URI's hash, so a later notification for the same
		// feed replaces the earlier one.
		int requestId = uri.hashCode();
		RenvorixApp app = (RenvorixApp) getApplication();
		ResourceLoader feedStore = (ResourceLoader) app
				.getCached("feedStore");
		LoaderBase feed = (LoaderBase) feedStore.findRoute(uri);

		Map localFeeds = app.getFeedIntents();
		Intent feedIntent = (Intent) localFeeds.get(uri);
		// Unlike in PictureFoundListener, an intent parsed here is not stored back into the map.
		if (feedIntent == null) {
			try {
				feedIntent = Intent.parseUri(uri.toString(), 0);
			} catch (URISyntaxException ex) {
				throw new RuntimeException(ex);
			}
		}
		FeedItem item = feed.createHeader(feedIntent);

		Resources res = getResources();
		// The plural form is chosen by count, and count is also inserted as the number in the
		// text.
		String message = res.getQuantityString(
				PluralIds.text_new_pictures_found, count, Integer.valueOf(count));
		String title = item.title;
		Bitmap appIcon = BitmapFactory.decodeResource(res, DrawableIds.ic_launcher);

		TaskStackBuilder builder = TaskStackBuilder.create(this);
		// Navigating back from the notification's activity goes through PagerSummaryActivity's
		// declared parent screens.
		builder.addParentStack(PagerSummaryActivity.class);
		builder.addNextIntent(intent);
		PendingIntent pendingIntent = builder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(DrawableIds.ic_stat_notify).setTicker(message).setContentTitle(title).setContentText(message)
				.setContentIntent(pendingIntent).setAutoCancel(true)
				.setLargeIcon(appIcon);
		if (picture != null) {
			NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
			bigPictureStyle.bigPicture(picture);
			bigPictureStyle.setSummaryText(message);
			bigPictureStyle.setBigContentTitle(title);
			notificationBuilder.setStyle(bigPictureStyle);
		}
		Notification notification = notificationBuilder.build();

		// Shows how many new pictures this notification stands for.
		notification.number = count;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(requestId, notification);
	}

	/**
	 * The PictureFoundListeners still waiting for their feed; loadFeed adds to it, each listener
	 * removes itself, and onAllLoaded stops the service when it is empty.
	 */
	List listeners;

	public static final String UpdateFeeds = "com.renvorix.android.intent.action.Update";

	/**
	 * A fixed-size list of feed URIs that loadAllFeeds never polls.
	 */
	public static final List excludedUris = Arrays.asList(new Uri[] {
			RenvorixUris.userTimelineUri, RenvorixUris.favoritesUri });
}
