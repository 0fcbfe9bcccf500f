/*
 * Tests the picture-collage screens under Robolectric against stub servers started once per class,
 * with each test signed in anew. search types into the side menu's ImageSearchBar on
 * PagerSummaryActivity, clicks search and builds UMessageCollageActivity from the intent that
 * click started. collage finds the UMessageCollageFragment in the container for shownIds to read,
 * and history reads the app's cached "History" store, where searches are recorded.
 */
package com.renvorix.android.activity;

import static com.renvorix.android.activity.MainScreenTest.shownIds;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bogdwellers.android.widget.SearchBar;
import com.bogdwellers.android.widget.SearchBarListener;
import com.bogdwellers.cache.CacheStore;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.fragment.UMessageCollageFragment;
import com.renvorix.android.test.SignedIn;
import com.renvorix.android.test.StubServers;
import com.renvorix.android.widget.ImageSearchBar;
import com.renvorix.android.widget.SearchHistoryAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The picture collages: the search bar and its options, the collage screen, the history it records
 * and the pager a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {
	/**
	 * Reset for every test by signIn, so no test reuses another's app state through this field.
	 */
	private RenvorixApp app;

	@BeforeClass
	public static void servers() throws Exception {
		// Static and run once, so every test in the class shares one set of servers.
		StubServers.start();
	}

	@Before
	public void signIn() {
		app = SignedIn.app();
	}

	/** Searches from the side menu's search bar and opens the collage screen it asks for. */
	private UMessageCollageActivity search(String text, boolean nearby, boolean myLanguage) {
		PagerSummaryActivity main = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		ImageSearchBar bar = (ImageSearchBar) main.findViewById(ViewIds.search_bar);
		bar.setText(text);
		// The options are set before the click, so the intent it starts already carries them.
		bar.getSearchOptionsView().setGeoEnabled(nearby);
		bar.getSearchOptionsView().setSystemLanguageOnlyEnabled(myLanguage);
		bar.findViewById(ViewIds.search).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Built from the recorded intent, just as the system would start the screen.
		return Robolectric.buildActivity(UMessageCollageActivity.class, intent).setup().get();
	}

	private static UMessageCollageFragment collage(FragmentActivity activity) {
		return (UMessageCollageFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.container);
	}

	private CacheStore history() {
		return (CacheStore) app.getCached("History");
	}

	@Test
	public void aSearchShowsOnlyItsPicturesAndLandsInHistory() throws Exception {
		UMessageCollageActivity activity = search("cats", false, false);
		assertEquals("'cats'", activity.getTitle().toString());
		// Only these two ids show, in this order.
		assertEquals(Arrays.asList("1008", "1007"), shownIds(collage(activity)));
		// The search leaves exactly one history entry, the search URI for the typed text.
		assertEquals(Arrays.asList(RenvorixUris.search("cats")), history().values());
	}

	@Test
	public void anEmptySearchShowsInHistoryAsNoQuery() {
		search("", false, false);
		// Row 0 is the entry the empty search just recorded. An empty query is shown as the
		// text_no_query string rather than as blank text.
		View row = new SearchHistoryAdapter(app, LayoutIds.item_history, history().getEntries()).getView(0, null, null);
		assertEquals(app.getString(StringIds.text_no_query), ((TextView) row.findViewById(ViewIds.text)).getText().toString());
	}

	@Test
	public void aNearbySearchInMyLanguageTakesTheLocationFromTheLocationManager() throws Exception {
		Location amsterdam = new Location(LocationManager.GPS_PROVIDER);
		amsterdam.setLatitude(52.37);
		amsterdam.setLongitude(4.89);
		// The search takes its location from this last known GPS fix.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, amsterdam);
		UMessageCollageActivity activity = search("", true, true);
		Uri uri = collage(activity).getUri();
		// With nearby on, the collage URI carries a radius of 10. With my-language on, it carries
		// the language code, here en.
		assertEquals("10", uri.getQueryParameter("radius"));
		assertEquals("en", uri.getQueryParameter("lang"));
		// Location and language narrow the result to a different pair than the cats search gives.
		assertEquals(Arrays.asList("1008", "1001"), shownIds(collage(activity)));
	}

	@Test
	public void searchDialogsAndSearchLinksBecomeSearchesOfferedInTheSideMenu() {
		Intent dialog = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "sunset");
		// A search dialog's ACTION_SEARCH with a QUERY extra titles the screen with the query in
		// quotes.
		assertEquals("'sunset'", Robolectric.buildActivity(UMessageCollageActivity.class, dialog).setup().get().getTitle().toString());
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("renvorix://search?q=cats"));
		assertEquals(RenvorixUris.search("cats"),
				collage(Robolectric.buildActivity(UMessageCollageActivity.class, link).setup().get()).getUri());
		// sunset was searched first yet comes second, so history lists its newest entry first.
		assertEquals(Arrays.asList(RenvorixUris.search("cats"), RenvorixUris.search("sunset")), history().values());

		// the side menu offers them as it opens
		PagerSummaryActivity main = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		// Selecting home opens the side menu, and that fills the search bar's suggestions from
		// history.
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		ArrayAdapter offered = ((ImageSearchBar) main.findViewById(ViewIds.search_bar)).getAutoCompleteAdapter();
		// Suggestions are the query texts, not the URIs, and keep history's newest-first order.
		assertEquals(Arrays.asList("cats", "sunset"), Arrays.asList(offered.getItem(0), offered.getItem(1)));
	}

	@Test
	public void aTapOnAPictureOpensThePagerAtItsIndex() throws Exception {
		Intent intent = new Intent(Intent.ACTION_VIEW, RenvorixUris.timelineUri).putExtra("name", "Timeline");
		UMessageCollageActivity activity = Robolectric.buildActivity(UMessageCollageActivity.class, intent).setup().get();
		// The returned ids are not used; the call only comes before the tiles are read.
		shownIds(collage(activity));
		// Runs main-looper tasks due within one second, so the collage rows are laid out before a
		// child is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView rows = (ListView) collage(activity).getView().findViewById(ViewIds.collage);
		// First row, second tile: the tile at index 1, which is the page the pager is asked to
		// open.
		View tile = ((LinearLayout) rows.getChildAt(0)).getChildAt(1);
		tile.performClick();
		Intent pager = shadowOf(activity).getNextStartedActivity();
		// The short class name is relative to the package, hence the leading dot.
		assertEquals(".activity.UMessagePagerActivity", pager.getComponent().getShortClassName());
		assertEquals(RenvorixUris.timelineUri, pager.getData());
		// The -1 default tells a missing page extra apart from page 0.
		assertEquals(1, pager.getIntExtra("page", -1));
	}

	@Test
	public void anEmbeddedCollageLaysOutItsRowsInPlace() throws Exception {
		final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		UMessageCollageFragment fragment = new UMessageCollageFragment();
		// An embedded collage puts its rows in a LinearLayout, message_collage, instead of the
		// ListView used by the screen. setMaxRows(1) caps the rows.
		fragment.setEmbedded(true);
		fragment.setMaxRows(1);
		fragment.setUri(RenvorixUris.timelineUri);
		// commitNow attaches the fragment at once, so getView on the next line is not null.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		final LinearLayout rows = (LinearLayout) fragment.getView().findViewById(ViewIds.message_collage);
		SignedIn.await(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() > 0;
			}
		});
		// The wait ends once any row appears, and exactly one is there, matching the max of one
		// row.
		assertEquals(1, rows.getChildCount());
	}

	@Test
	public void showingTheOptionsFocusesThem() {
		PagerSummaryActivity main = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// The menu opens through posted work, so the looper runs first; isShown needs every parent
		// visible.
		shadowOf(Looper.getMainLooper()).idle();
		ImageSearchBar bar = (ImageSearchBar) main.findViewById(ViewIds.search_bar);
		bar.expandOptions();
		assertTrue(bar.getSearchOptionsView().isShown());
		// Expanding both shows the options and moves focus into them.
		assertTrue(bar.getSearchOptionsView().hasFocus());
	}

	@Test
	public void theSearchBarTellsItsListenerTheEditAndWhatItsButtonDoes() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Inflated without a parent, so the bar is tested on its own, outside any screen.
		ImageSearchBar bar = (ImageSearchBar) LayoutInflater.from(host).inflate(LayoutIds.search_bar, null);
		final List<String> events = new ArrayList<>();
		bar.setOnSearchBarListener(new SearchBarListener() {
			// Each handler returns the result of events.add, which is true for an ArrayList.
			public boolean onSearchOpened(SearchBar b) { return events.add("opened"); }
			public boolean onSearchTextChanged(SearchBar b, CharSequence oldText, CharSequence newText) {
				return events.add(oldText + " > " + newText);
			}
			public boolean onSearchSubmitted(SearchBar b) { return events.add("submitted"); }
			public boolean onSearchClosed(SearchBar b) { return events.add("closed"); }
		});
		bar.setText("cat");
		((TextView) bar.findViewById(ViewIds.query)).getEditableText().append("s"); // typed
		bar.setButtonState(2); // refresh
		bar.findViewById(ViewIds.search).performClick();
		bar.setButtonState(3); // cancel
		bar.findViewById(ViewIds.search).performClick();
		// setText("cat") reports old text "" as " > cat". Typing "s" reports "cat > cats". A click
		// in state 2 submits and a click in state 3 closes. Nothing in this sequence calls
		// onSearchOpened.
		assertEquals(Arrays.asList(" > cat", "cat > cats", "submitted", "closed"), events);
	}
}
