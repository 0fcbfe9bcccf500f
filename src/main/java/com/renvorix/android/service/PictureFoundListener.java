/*
 * Follows one feed's load for UMessageFeedService and posts a notification when new pictures
 * arrive. As the task listener, it gets the feed response and counts the messages newer than the
 * last_id extra on the feed's cached intent, then moves last_id forward. If any messages are new,
 * it installs itself on the shared bitmap loader. It picks the version of the newest message's
 * first image that fits the screen width and 256 dp, and it waits for that URL. Store events are
 * also passed to the listener it replaced. Each finishing path removes it from the service's
 * listeners and calls onAllLoaded.
 */
package com.renvorix.android.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.services.ImageLoadTask;
import com.bogdwellers.android.services.TaskListener;
import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UImage.Quality;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.activity.PagerSummaryActivity;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PictureFoundListener implements StoreListener, TaskListener {

	@Override
	public void onDone(ImageLoadTask arg0) {
	}

	@Override
	public void onStarted(ImageLoadTask arg0) {
	}

	public void onFeedLoaded(ImageLoadTask task, Response r) {
		UMessageFeedService service = (UMessageFeedService) serviceRef.get();
		if (service != null) {
			// The body is used as a list of UMessage with the newest first: get(0) is taken as the
			// newest message, and the counting loop stops at the first older id.
			List messages = (List) r.getBody();
			Log.v("UMessageFeedService",
					messages.size() + " new pictures found for: "
							+ feedUri.toString());
			if (!messages.isEmpty()) {
				// at least one new picture was found
				RenvorixApp app = (RenvorixApp) service.getApplication();
				Map localFeeds = app.getFeedIntents();
				// The intent comes from the app-wide map, or is parsed from the feed URI and
				// stored there, so last_id carries over to later polls while the map keeps it.
				summaryIntent = (Intent) localFeeds.get(feedUri);
				if (summaryIntent == null) {
					try {
						summaryIntent = Intent.parseUri(feedUri.toString(), 0);
						localFeeds.put(feedUri, summaryIntent);
					} catch (URISyntaxException ex) {
						throw new RuntimeException(ex);
					}
				}
				summaryIntent.setClass(service, PagerSummaryActivity.class);

				String lastId = summaryIntent.getStringExtra("last_id");
				if (lastId != null) {
					// count the messages newer than the last seen id
					long lastMsgNo = Long.parseLong(lastId);
					newCount = 0;
					Iterator i = messages.iterator();
					while (i.hasNext()) {
						UMessage message = (UMessage) i.next();
						long msgNo = Long.parseLong(message.getId());
						if (msgNo > lastMsgNo) {
							++newCount;
						} else {
							break;
						}
					}
				} else {
					// no last seen id: every message counts as new
					newCount = messages.size();
				}
				// The newest id is remembered, so the next poll counts only what came after it.
				summaryIntent.putExtra("last_id", ((UMessage) messages.get(0)).getId());
				if (newCount == 0) {
					// only messages already counted came back
					service.listeners.remove(this);
					service.onAllLoaded();
					return;
				}
				// The loader's current listener is saved in delegate, so its store events keep
				// arriving while this object is installed.
				bitmapStore = (ThreadedLoader) app
						.getCached("BitmapStore");
				delegate = bitmapStore.getListener();
				bitmapStore.setListener(this);

				DisplayMetrics metrics = service.getResources()
						.getDisplayMetrics();
				int displayWidth = metrics.widthPixels;

				// 256 dp converted to pixels, for example 512 px at a density of 2.0.
				int maxHeight = Math.round(TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 256, metrics));
				// load most recent picture only
				UMessage message = (UMessage) messages.get(0);
				UImage image = (UImage) message.getLinks()[0];
				Quality recommendedQuality = new Quality(displayWidth,
						maxHeight, false);
				// From the image's versions, takes the one the library finds closest to a
				// screen-wide, 256 dp high target.
				UImage.Version pictureVersion = ImageVersions.closestVersionDirected(
						image.getVersions(), recommendedQuality, 0);
				imageUrl = ImageVersions.parseUrl(pictureVersion);
				// A memory hit answers at once, without a store event.
				Bitmap cached = (Bitmap) bitmapStore.get(imageUrl);
				if (cached != null) {
					// If there is no memory hit, the wait ends later in onGet with this same URL.
					onImageLoaded(bitmapStore.getPrimary(), imageUrl, cached);
				}
			} else {
				// nothing new for this feed
				service.listeners.remove(this);
				service.onAllLoaded();
			}
		}
	}

	public void onImageLoaded(Store store, URL url, Bitmap image) {
		UMessageFeedService service = (UMessageFeedService) serviceRef.get();
		if (service != null) {
			// Only the chosen URL ends the wait. A null image from any store other than the
			// tertiary one counts as a miss, so the wait goes on until the tertiary store answers,
			// with or without a picture.
			if (url.equals(imageUrl)) {
				if (image != null || store == bitmapStore.getTertiary()) {
					service.postNotification(feedUri, newCount, summaryIntent,
							image);
					// A listener installed later over this one stays in place and forwards to it.
					if (bitmapStore.getListener() == this) {
						bitmapStore.setListener(delegate);
					}
					service.listeners.remove(this);
					service.onAllLoaded();
				}
			}
			// Every get event, matched or not, goes on to the replaced listener; the check against
			// this stops the listener from calling itself.
			if (delegate != null && delegate != this) {
				delegate.onGet(store, url, image);
			}
		}
	}

	/**
	 * This method and the two below pass contains, put and remove events unchanged to the replaced
	 * listener, because this object only handles gets.
	 */
	public void forwardStatus(Store store, boolean contains, URL url) {
		if (delegate != null && delegate != this) {
			delegate.onContains(store, contains, url);
		}
	}

	public void forwardImagePair(Store store, URL url, Bitmap value,
			Bitmap old) {
		if (delegate != null && delegate != this) {
			delegate.onPut(store, url, value, old);
		}
	}

	public void forwardImage(Store store, URL url, Bitmap image) {
		if (delegate != null && delegate != this) {
			delegate.onRemove(store, url, image);
		}
	}

	/**
	 * A feed that fails to load ends this listener's wait without a notification.
	 */
	@Override
	public void onNotFound(ImageLoadTask task) {
		UMessageFeedService service = (UMessageFeedService) serviceRef.get();
		if (service != null) {
			service.listeners.remove(this);
			service.onAllLoaded();
		}
	}

	@Override
	public void onLoaded(ImageLoadTask task, Object res) {
		// The loaded result is expected to be a Response whose body is the message list.
		Response response = (Response) res;
		onFeedLoaded(task, response);
	}

	@Override
	public void onContains(Store store, boolean contains, Object key) {
		forwardStatus(store, contains, (URL) key);
	}

	@Override
	public void onGet(Store store, Object key, Object value) {
		onImageLoaded(store, (URL) key, (Bitmap) value);
	}

	@Override
	public void onPut(Store store, Object key, Object value, Object old) {
		forwardImagePair(store, (URL) key, (Bitmap) value,
				(Bitmap) old);
	}

	@Override
	public void onRemove(Store store, Object key, Object value) {
		forwardImage(store, (URL) key, (Bitmap) value);
	}

	public PictureFoundListener(Uri feedUri, UMessageFeedService service) {
		this.feedUri = feedUri;
		// The service is held weakly, so a load still pending does not keep it reachable; every
		// callback does nothing once it has been collected.
		serviceRef = new WeakReference(service);
	}

	private Uri feedUri;
	private WeakReference serviceRef;
	private ThreadedLoader bitmapStore;
	private URL imageUrl;
	/**
	 * The number of messages newer than the previous last_id, which is shown in the notification
	 * text and count.
	 */
	private int newCount;
	private Intent summaryIntent;
	private StoreListener delegate;
}
