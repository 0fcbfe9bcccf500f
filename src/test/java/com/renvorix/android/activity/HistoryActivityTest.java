/*
 * Exercises the search history screen over a history store that setUp fills with two recorded
 * URIs, a radius search and then a text search with a unique query. The two are recorded in that
 * order with a short pause between them. Every test builds a fresh activity and reads the rows of
 * its ListView. The first test checks row order and where a tap leads. The others use the row
 * context menu: item 1 removes an entry, and item 0 saves it as a saved search through the stub
 * servers. The save test then looks up that saved search by its query and deletes it.
 */
package com.renvorix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.bogdwellers.cache.CacheRecorder;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.social.twitter.SavedSearches;
import com.bogdwellers.android.social.twitter.entity.SavedSearch;
import com.bogdwellers.cache.CacheStore;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.test.StubServers;
import com.renvorix.android.test.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The search history: the searches made, opening one, saving one as a saved search, removing one.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
	private RenvorixApp app;
	/**
	 * The store the activity reads from, so a removal made through the activity shows up here
	 * through find.
	 */
	private CacheStore history;
	private HistoryActivity activity;
	private ListView listView;
	/** Unique, as the stub servers keep saved searches across runs. */
	private final String query = "harbour" + System.nanoTime();
	/**
	 * The text search's URI, compared against started intents and looked up in the history.
	 */
	private final Uri searched = RenvorixUris.search(query);

	@Before
	public void setUp() throws Exception {
		app = SignedIn.app();
		history = (CacheStore) app.getCached("History");
		CacheRecorder recorder = new CacheRecorder(history);
		recorder.perform(RenvorixUris.searchByRadius(10));
		// The pause gives the second recording a later time than the first, and the newest-first
		// assertions depend on that.
		Thread.sleep(5);
		recorder.perform(searched);
		// The activity is built after recording, so its list is filled from the seeded history
		// during setup.
		activity = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class))
				.setup().get();
		listView = (ListView) activity.findViewById(android.R.id.list);
	}

	/** Long-presses a row and picks an item of its context menu. */
	private void contextMenu(int row, int item) {
		listView.showContextMenuForChild(listView.getChildAt(row));
		// Item indexes follow the menu's order as the tests use it: 0 saves the search and 1
		// removes it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void showsSearchesMadeNewestFirstAndTapOpensOne() {
		assertEquals(query, ((TextView) listView.getChildAt(0).findViewById(ViewIds.text)).getText().toString());
		// The radius search has no text query, so its row shows the text_no_query string instead.
		assertEquals(app.getString(StringIds.text_no_query),
				((TextView) listView.getChildAt(1).findViewById(ViewIds.text)).getText().toString());
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UMessageCollageActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(searched, started.getData());
	}

	@Test
	public void removesASearch() {
		contextMenu(0, 1);
		assertNull(history.find(searched));
		// Two seeded entries minus the removed one leave a single row.
		assertEquals(1, listView.getAdapter().getCount());
	}

	@Test
	public void savesASearchAsASavedSearch() throws Exception {
		// Only this test needs the stub servers, because saving goes over the network.
		StubServers.start();
		contextMenu(0, 0);
		// The save finishes off the test thread, so the test waits for any toast before reading
		// its text.
		SignedIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(StringIds.text_search_saved_successfully), ShadowToast.getTextOfLatestToast());
		SavedSearches stub = new SavedSearches(RenvorixApp.api, app.getTokenHolder());
		// query(null) lists the account's saved searches, and get() fails the test if none has
		// this query.
		SavedSearch saved = Arrays.stream((SavedSearch[]) ((Response) stub.query(null)).getBody())
				.filter(s -> query.equals(s.query)).findFirst().get();
		// The stub servers keep it for later tests otherwise.
		stub.delete(stub.getDeleteSpec().getUri().buildUpon().appendQueryParameter("id", String.valueOf(saved.id)).build());
	}
}
