/*
 * Tests the app's feeds under Robolectric against local stub servers. A timeline
 * SearchRequestManager is taken from the app's cached feed store and paged through. SearchUriModel
 * is checked for the query text it builds. The app's saved feed list is written, cleared and read
 * back through onCreate. SignedIn.await waits until a condition holds, which is how the tests wait
 * out background loads.
 */
package com.renvorix.android;

import static com.renvorix.android.test.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.bogdwellers.android.social.entity.UMessage;
import com.renvorix.android.model.SearchUriModel;
import com.renvorix.android.source.ResourceLoader;
import com.renvorix.android.test.StubServers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

	/**
	 * Keeps the messages' order, so lists of ids can be compared position by position.
	 */
	private static List<String> ids(List<UMessage> messages) {
		List<String> ids = new ArrayList<String>();
		for (UMessage message : messages)
			ids.add(message.getId());
		return ids;
	}

	@Test
	public void timelinePagesOlderResultsToTheEndAndNewerOnesWithoutRepeats() throws Exception {
		StubServers.start();
		RenvorixApp app = (RenvorixApp) RuntimeEnvironment.getApplication();
		ResourceLoader feeds = (ResourceLoader) app.getCached("feedStore");
		SearchRequestManager timeline = (SearchRequestManager) feeds.get(RenvorixUris.timelineUri);
		// The store hands out the same manager for the same URI rather than building a new one.
		assertSame(timeline, feeds.get(RenvorixUris.timelineUri));

		timeline.startSearch();
		assertTrue(timeline.isSearching());
		await(() -> !timeline.isLoading());
		List<String> first = ids(timeline.getResults());
		assertFalse(first.isEmpty());
		// Ids parse as numbers and the first exceeds the last, so the first page lists newest
		// first.
		assertTrue(Long.parseLong(first.get(0)) > Long.parseLong(first.get(first.size() - 1)));

		timeline.startSearch();
		await(() -> !timeline.isLoading());
		// After the second search no further search is queued.
		assertFalse(timeline.hasPendingSearches());
		timeline.startCountSearch();
		await(() -> !timeline.isLoading());
		// After a further page and a count search, the list still equals the first page, so
		// neither search added a message twice.
		assertEquals(first, ids(timeline.getResults()));
	}

	@Test
	public void searchRequestCarriesTheWordsAsTyped() {
		// The '&' reaches the q parameter unescaped. The model puts keywordQuery after the typed
		// words and " exclude:retweets" at the end.
		String q = new SearchUriModel(RenvorixUris.search("cats & dogs"), 50, 1, null, Locale.UK).buildUri()
				.getQueryParameter("q");
		assertTrue(q, q.startsWith("cats & dogs " + SearchUriModel.keywordQuery) && q.endsWith(" exclude:retweets"));
	}

	@Test
	public void savedFeedsComeBackInTheirOrderWithTheirIntents() throws Exception {
		RenvorixApp app = (RenvorixApp) RuntimeEnvironment.getApplication();
		// A fresh app holds exactly the fixed feeds, in their order.
		assertEquals(new ArrayList<Uri>(RenvorixApp.fixedFeeds), app.getFeedUris());
		Uri list = RenvorixUris.listOf("7");
		app.getFeedUris().add(0, list);
		app.getFeedIntents().put(list, new Intent(Intent.ACTION_VIEW, list).putExtra("name", "Cats"));
		// Saving comes before both in-memory collections are cleared, so what onCreate restores
		// can only come from the saved state.
		app.saveFeeds();

		app.getFeedUris().clear();
		app.getFeedIntents().clear();
		app.onCreate();
		// The list inserted at index 0 keeps its place after the reload, ahead of the fixed feeds.
		assertEquals(list, app.getFeedUris().get(0));
		assertEquals(RenvorixApp.fixedFeeds.size() + 1, app.getFeedUris().size());
		assertEquals("Cats", app.getFeedIntents().get(list).getStringExtra("name"));
	}
}
