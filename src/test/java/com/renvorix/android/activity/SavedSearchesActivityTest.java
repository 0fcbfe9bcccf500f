/*
 * Drives the saved-searches screen under Robolectric against the stub servers with a signed-in
 * app. The first test adds a unique search through a SavedSearches client and waits for the list
 * to show it. It then taps the search and checks that the collage screen starts on that search's
 * Uri. Finally it removes the search through the context menu and confirms the server count
 * dropped by one. The second test swaps the activity's private searchClient by reflection for a
 * client whose first query throws and whose later queries return nothing, then checks both refresh
 * outcomes and a removal in between.
 */
package com.renvorix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.social.twitter.SavedSearches;
import com.bogdwellers.android.social.twitter.entity.SavedSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ViewIds;
import com.renvorix.android.test.StubServers;
import com.renvorix.android.test.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The user's saved searches: listed, opened and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchesActivityTest {

	@Test
	public void listsOpensAndRemovesASavedSearch() throws Exception {
		StubServers.start();
		RenvorixApp app = SignedIn.app();
		SavedSearches stub = new SavedSearches(RenvorixApp.api, app.getTokenHolder());
		// The stub servers keep saved searches across runs, so this test saves the one it removes.
		String query = "harbour" + System.nanoTime();
		ContentValues values = new ContentValues();
		values.put("query", query);
		stub.insert(stub.getInsertSpec().getUri(), values);
		// The count taken after the insert is the baseline for every later check; for example, 4
		// saved searches means 6 list children before the removal and 5 after it.
		int saved = ((SavedSearch[]) ((Response) stub.query(null)).getBody()).length;

		SavedSearchesActivity activity = Robolectric.buildActivity(SavedSearchesActivity.class,
				new Intent(app, SavedSearchesActivity.class)).setup().get();
		ListView list = activity.listView.getRefreshableView();
		// The searches between the pull-to-refresh header and footer.
		SignedIn.await(() -> list.getChildCount() == saved + 2);
		// Row 0 is the pull-to-refresh header, so the scan for the added query starts at 1.
		int row = 1;
		while (!query.equals(((TextView) list.getChildAt(row).findViewById(ViewIds.text)).getText().toString()))
			row++;

		View child = list.getChildAt(row);
		// The tap must start the collage screen on the search Uri built from the same query
		// string.
		list.performItemClick(child, row, row);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UMessageCollageActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(RenvorixUris.search(query), started.getData());

		// Item 0 of the context menu dialog is the removal choice, as the drop in the child count
		// below shows.
		list.showContextMenuForChild(child);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		SignedIn.await(() -> list.getChildCount() == saved + 1);
		SavedSearch[] left = (SavedSearch[]) ((Response) stub.query(null)).getBody();
		assertEquals(saved - 1, left.length);
		// Checks the server as well as the list: the query string must be gone from the searches
		// the stub now returns.
		assertTrue(Arrays.stream(left).noneMatch(s -> query.equals(s.query)));
	}

	@Test
	public void refreshAfterAFailedOneLoadsAgainAndAnEmptyAnswerEndsTheSpinner() throws Exception {
		StubServers.start();
		RenvorixApp app = SignedIn.app();
		SavedSearchesActivity activity = Robolectric.buildActivity(SavedSearchesActivity.class,
				new Intent(app, SavedSearchesActivity.class)).setup().get();
		// Waits until the list leaves DISABLED mode, meaning the first load has finished, so that
		// load cannot use up the faked first call.
		SignedIn.await(() -> activity.listView.getMode() != PullToRefreshBase.Mode.DISABLED);
		// The first refresh fails to reach the server, the second finds no saved searches; removals
		// succeed without reaching the server.
		int[] calls = {0};
		Field client = SavedSearchesActivity.class.getDeclaredField("searchClient");
		client.setAccessible(true);
		client.set(activity, new SavedSearches(RenvorixApp.api, app.getTokenHolder()) {
			@Override
			public Object query(Uri uri) throws IOException {
				// calls is a one-element array so the anonymous class can update it; the
				// post-increment makes call 0 throw and every later call return an empty array.
				if (calls[0]++ == 0)
					throw new IOException("offline");
				return new Response(new SavedSearch[0], 200, null);
			}

			@Override
			public Object delete(Uri uri) {
				return new Response(new SavedSearch(), 200, null);
			}
		});
		pull(activity);
		// Exactly one query has run, and it was the failing one.
		assertEquals(1, calls[0]);
		// The searches still listed after the failed refresh can be removed.
		ListView list = activity.listView.getRefreshableView();
		// Counts the rows still shown from the load before the swap, so the removal below can be
		// measured against them.
		int rows = list.getChildCount();
		list.showContextMenuForChild(list.getChildAt(1));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The faked delete answers 200 without reaching the server, so the count drops by one,
		// e.g. from 5 to 4, even after the failed refresh.
		SignedIn.await(() -> list.getChildCount() == rows - 1);

		// The second pull must query again, which raises the count to 2, and its empty answer must
		// still end the refresh, or the wait inside pull would never finish.
		pull(activity);
		assertEquals(2, calls[0]);
	}

	/** What a pull does: the list shows it is refreshing and tells its listener; then the answer. */
	private static void pull(SavedSearchesActivity activity) throws Exception {
		// The wait ends only once the activity clears the refreshing state after its answer,
		// whether that answer is a failure or an empty list.
		activity.listView.setRefreshing(false);
		activity.onRefresh(activity.listView);
		SignedIn.await(() -> !activity.listView.isRefreshing());
	}
}
