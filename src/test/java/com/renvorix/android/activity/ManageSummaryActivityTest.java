/*
 * Tests the manage screen over the app's shared feed list. setUp extends that list with list 301
 * and its named intent, giving five feeds: the four defaults, then the list. The tests call the
 * activity's drop and remove directly. They then check the app's feed URIs and intents, the result
 * intent, and the serialized feed state that pause writes to internal storage. A directory in
 * place of that state file makes the save fail.
 */
package com.renvorix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.bogdwellers.cache2.CacheStore;
import com.bogdwellers.cache2.SerializationUtil;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.test.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Managing the main screen's feeds: reorder by drag, remove the removable ones, pick one.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageSummaryActivityTest {
	private RenvorixApp app;
	private final Uri list = RenvorixUris.listOf("301");

	@Before
	public void setUp() {
		app = SignedIn.app();
		app.getFeedUris().add(list);
		// The intent carries the name that the saved state must keep, and saved entries are intent
		// URIs read back with Intent.parseUri.
		app.getFeedIntents().put(list, new Intent(Intent.ACTION_VIEW, list).putExtra("name", "Cat people"));
	}

	private ActivityController<ManageSummaryActivity> open() {
		return Robolectric.buildActivity(ManageSummaryActivity.class,
				new Intent(app, ManageSummaryActivity.class)).setup();
	}

	@Test
	public void movedFeedReordersMainScreenAndIsSavedOnPause() throws Exception {
		ActivityController<ManageSummaryActivity> controller = open();
		ManageSummaryActivity activity = controller.get();
		// Dropping position 4 at 0 moves the list to the front and shifts the four defaults down
		// by one, as the expected list shows.
		activity.drop(4, 0);
		List<Uri> expected = Arrays.asList(list, RenvorixUris.timelineUri, RenvorixUris.userTimelineUri,
				RenvorixUris.favoritesUri, RenvorixUris.searchByRadius(10));
		assertEquals(expected, app.getFeedUris());
		// The result tells the caller that the order changed.
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("orderChanged", false));

		// The save happens on pause, not on drop, so the state is read only after pausing.
		controller.pause();
		List<String> saved = (List<String>) SerializationUtil.readSerialized(
				(CacheStore) app.getCached("InternalStorage"), app.getString(StringIds.appstate_filename));
		assertEquals(list, Intent.parseUri(saved.get(0), 0).getData());
		assertEquals("Cat people", Intent.parseUri(saved.get(0), 0).getStringExtra("name"));
	}

	@Test
	public void failedSaveOnPauseIsShownAndDoneOnTheNextPause() throws Exception {
		ActivityController<ManageSummaryActivity> controller = open();
		controller.get().drop(4, 0);
		// A folder where the saved feeds go makes the save fail.
		File appstate = new File(app.getFilesDir(), app.getString(StringIds.appstate_filename));
		// mkdirs puts a directory at the state file's path, so writing the state there fails.
		assertTrue(appstate.mkdirs());
		controller.pause();
		assertEquals(app.getString(StringIds.text_error_action_failed), ShadowToast.getTextOfLatestToast());

		// Once the directory is deleted, the next pause saves again, and this time it writes the
		// moved list first.
		assertTrue(appstate.delete());
		controller.resume().pause();
		List<String> saved = (List<String>) SerializationUtil.readSerialized(
				(CacheStore) app.getCached("InternalStorage"), app.getString(StringIds.appstate_filename));
		assertEquals(list, Intent.parseUri(saved.get(0), 0).getData());
	}

	@Test
	public void removedFeedIsGoneFromTheMainScreen() {
		ManageSummaryActivity activity = open().get();
		activity.remove(4);
		assertFalse(app.getFeedUris().contains(list));
		// Removal drops both the URI and its intent.
		assertFalse(app.getFeedIntents().containsKey(list));
	}

	@Test
	public void fixedFeedHasNoRemoveControlAndStays() {
		ManageSummaryActivity activity = open().get();
		ListView listView = (ListView) activity.findViewById(android.R.id.list);
		// Row 0, a fixed feed, has its remove control gone, while row 4, the added list, shows it.
		assertEquals(View.GONE, listView.getChildAt(0).findViewById(ViewIds.click_remove).getVisibility());
		assertEquals(View.VISIBLE, listView.getChildAt(4).findViewById(ViewIds.click_remove).getVisibility());
		// Removing a fixed feed does nothing: there are still five feeds, with the timeline first.
		activity.remove(0);
		assertEquals(RenvorixUris.timelineUri, app.getFeedUris().get(0));
		assertEquals(5, app.getFeedUris().size());
	}

	@Test
	public void tapReturnsThePage() {
		ManageSummaryActivity activity = open().get();
		ListView listView = (ListView) activity.findViewById(android.R.id.list);
		// Tapping row 2 finishes the screen with RESULT_OK and the tapped position as "page".
		listView.performItemClick(listView.getChildAt(2), 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("page", -1));
		assertTrue(activity.isFinishing());
	}
}
