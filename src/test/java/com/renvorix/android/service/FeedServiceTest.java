/*
 * Robolectric tests of UMessageFeedService against the servers that StubServers starts, with the
 * user that SignedIn adds. Before each test, the feed list is cut to the timeline alone.
 * runService starts the service on its update intent and waits up to ten seconds for it to stop
 * itself. The tests then read what the service posted through the shadow NotificationManager. The
 * second and third tests run the service twice and clear the notifications in between. Only the
 * third also removes the feed intent's "last_id" extra, so it expects a post where the second
 * expects none.
 */
package com.renvorix.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.SearchRequestManager;
import com.renvorix.android.activity.PagerSummaryActivity;
import com.renvorix.android.source.ResourceLoader;
import com.renvorix.android.test.SignedIn;
import com.renvorix.android.test.StubServers;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The feed service against the stand-in Twitter API: one notification per feed with new pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedServiceTest {
	private RenvorixApp app;
	private NotificationManager notifications;

	@Before
	public void signIn() throws Exception {
		// StubServers.start keeps a static flag, so only the first test in the JVM launches the
		// servers.
		StubServers.start();
		app = SignedIn.app();
		// Clearing first leaves exactly one feed, which is why each test expects at most one
		// notification.
		app.getFeedUris().clear();
		app.getFeedUris().add(RenvorixUris.timelineUri);
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Runs the service on its alarm's intent until it stops itself. */
	private void runService() throws Exception {
		UMessageFeedService service = Robolectric.buildService(UMessageFeedService.class,
				UMessageFeedService.createUpdateIntent(app)).create().startCommand(0, 1).get();
		// await idles the main looper between checks and fails with "timed out" after ten seconds.
		SignedIn.await(() -> shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void newTweetsPostTheNewestPictureAndTheCount() throws Exception {
		runService();

		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		// The expected count is whatever the feed store holds for the timeline after the run, not
		// a fixed number.
		int count = ((SearchRequestManager) ((ResourceLoader) app.getCached("feedStore"))
				.get(RenvorixUris.timelineUri)).getResults().size();
		// Requiring more than one result keeps the count from being confused with a default number
		// of 1.
		assertTrue(count > 1);
		assertEquals(count, notification.number);
		// For example, a count of 3 must read "3 new pictures".
		assertEquals(count + " new pictures", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// the newest tweet links img.ly/TramGreen, which the stand-in answers in green
		Bitmap picture = (Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE);
		// The pixel is compared as an ARGB int: full alpha, zero red, full green, zero blue.
		assertEquals(0xff00ff00, picture.getPixel(0, 0));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntents()[0];
		assertEquals(PagerSummaryActivity.class.getName(), tap.getComponent().getClassName());
		// The tap opens PagerSummaryActivity on the timeline URI, the one feed configured in
		// signIn.
		assertEquals(RenvorixUris.timelineUri, tap.getData());
	}

	@Test
	public void nothingNewSincePostsNothing() throws Exception {
		runService();
		// Clears the first run's notification so that only posts from the second run are counted.
		notifications.cancelAll();

		runService();

		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void pictureAlreadyInMemoryIsPostedToo() throws Exception {
		runService();
		notifications.cancelAll();
		// Removing "last_id" from the timeline's saved feed intent is the only difference from
		// nothingNewSincePostsNothing, and it makes the second run post again.
		app.getFeedIntents().get(RenvorixUris.timelineUri).removeExtra("last_id");

		runService();

		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		assertEquals(1, posted.size());
		// The second run's notification counts one picture, not the first run's full count.
		assertEquals(1, posted.get(0).number);
	}
}
