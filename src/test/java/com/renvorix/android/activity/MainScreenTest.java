/*
 * Drives the main screen, a pager of feeds, together with the screens it opens, against stub
 * servers that start once per class and an app that signs in before each test. Helpers take a
 * page's collage fragment from the pager adapter and wait for its feed to load before collecting
 * message ids row by row. Other tests cover the side menu, the options menu, adding a list as a
 * feed from its collage and removing it on the manage screen, the full-summary and failed-save
 * cases, and the rating prompt driven by a run count in the default shared preferences. Many steps
 * idle the main looper so that posted pager and menu work runs before the assertions.
 */
package com.renvorix.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bogdwellers.android.notification.RateTracker;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.cache2.CacheStore;
import com.bogdwellers.cache2.SerializationUtil;
import com.renvorix.android.IntegerIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.fragment.UMessageCollageFragment;
import com.renvorix.android.test.SignedIn;
import com.renvorix.android.test.StubServers;
import com.renvorix.android.widget.UMessageCollagePagerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The main screen: its feed pages, the side menu, its menu and the rating prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@BeforeClass
	public static void servers() throws Exception {
		StubServers.start();
	}

	@Before
	public void signIn() {
		// The return value is unused; the call is made to sign the app in.
		SignedIn.app();
	}

	/** The ids of the messages a collage shows, once its feed has loaded. */
	static List<String> shownIds(final UMessageCollageFragment collage) throws Exception {
		final ListView rows = (ListView) collage.getView().findViewById(ViewIds.collage);
		// Waits until the adapter exists, has at least one row and has no footer view left, so ids
		// are read only once the footer is gone.
		SignedIn.await(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter() != null && rows.getAdapter().getCount() > 0
						&& rows.getFooterViewsCount() == 0;
			}
		});
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Each adapter item is one collage row holding a list of tiles, and each tile's data
			// is a message, so ids come out row by row and tile by tile.
			for (Object tile : (List) rows.getAdapter().getItem(i))
				ids.add(((UMessage) ((com.bogdwellers.android.widget.RowItem) tile).data).getId());
		}
		return ids;
	}

	private static UMessageCollageFragment page(PagerSummaryActivity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(ViewIds.pager);
		// The fragment comes from the adapter's own list, so the position is the page index.
		return (UMessageCollageFragment) ((UMessageCollagePagerAdapter) pager.getAdapter()).getFragments().get(position);
	}

	@Test
	public void showsTheHomeTimelinesPicturesAndASwipeTheNextFeed() throws Exception {
		PagerSummaryActivity activity = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(ViewIds.pager);
		assertEquals("Timeline", pager.getAdapter().getPageTitle(0));
		List<String> home = shownIds(page(activity, 0));
		// These checks cover membership only, not the order within the timeline.
		assertTrue(home.containsAll(Arrays.asList("1001", "1003", "1008", "1009")));
		assertFalse(home.contains("1005"));
		final ListView rows = (ListView) page(activity, 0).getView().findViewById(ViewIds.collage);
		SignedIn.await(new Callable<Boolean>() {
			public Boolean call() {
				// Laying the list out on each poll makes it create its child rows, so the first
				// tile's drawable can be checked once its picture arrives.
				rows.layout(0, 0, rows.getWidth(), rows.getHeight());
				ImageView tile = (ImageView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
				return tile.getDrawable() instanceof BitmapDrawable;
			}
		});

		pager.setCurrentItem(1);
		// Page 1 is the next feed, and it must show exactly one message, 1009.
		assertEquals(Arrays.asList("1009"), shownIds(page(activity, 1)));
	}

	@Test
	public void opensOnTheFeedANotificationNames() {
		Intent intent = new Intent(Intent.ACTION_VIEW, RenvorixUris.favoritesUri);
		PagerSummaryActivity activity = Robolectric.buildActivity(PagerSummaryActivity.class, intent).setup().get();
		// The favorites URI in the intent selects page 2, where the favorites feed sits in the
		// default order.
		assertEquals(2, ((ViewPager) activity.findViewById(ViewIds.pager)).getCurrentItem());
	}

	@Test
	public void aPageComesBackAsTheSameFragment() {
		PagerSummaryActivity activity = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(ViewIds.pager);
		UMessageCollageFragment first = page(activity, 0);
		// Jumping to page 3 without animation and idling moves far from page 0; assertSame then
		// proves that coming back reuses the same fragment instance.
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(first, page(activity, 0));
	}

	@Test
	public void theSideMenuOpensEachScreenItLists() {
		PagerSummaryActivity activity = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		// The home item opens the side menu, and idling lets it show before the isShown check.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) activity.findViewById(ViewIds.menu);
		assertTrue(menu.isShown());
		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < menu.getCount(); i++) {
			// Disabled rows start nothing, so they are skipped to keep each started intent in step
			// with its row.
			if (!menu.getAdapter().isEnabled(i)) continue;
			shadowOf(menu).performItemClick(i);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// The short class name plus the data gives one string per row; screens started without
			// data show "null".
			opened.add(intent.getComponent().getShortClassName() + " " + intent.getData());
		}
		// The expected list fixes both which screens the side menu opens and their order.
		assertEquals(Arrays.asList(
				".activity.UserActivity renvorix://user?user_id="
						+ ((RenvorixApp) activity.getApplication()).getCurrentUser().getUserId(),
				".activity.UMessageCollageActivity " + RenvorixUris.userTimelineUri,
				".activity.UMessageCollageActivity " + RenvorixUris.favoritesUri,
				".activity.ListsActivity null",
				".activity.SavedSearchesActivity null",
				".activity.HistoryActivity null",
				".activity.UMessageCollageActivity " + RenvorixUris.searchByRadius(10)), opened);
	}

	@Test
	public void theMenuManagesTheFeedsOpensPreferencesAndTellsTheVersion() {
		PagerSummaryActivity activity = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		activity.onOptionsItemSelected(new RoboMenuItem(ViewIds.manage));
		// Manage is started for a result, and replaying RESULT_OK with page 3 must move the pager
		// to that page.
		Intent manage = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(".activity.ManageSummaryActivity", manage.getComponent().getShortClassName());

		shadowOf(activity).receiveResult(manage, Activity.RESULT_OK, new Intent().putExtra("page", 3));
		assertEquals(3, ((ViewPager) activity.findViewById(ViewIds.pager)).getCurrentItem());

		activity.onOptionsItemSelected(new RoboMenuItem(ViewIds.preferences));
		assertEquals(Preferences.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.onOptionsItemSelected(new RoboMenuItem(ViewIds.about));
		assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.version)).getText().toString().endsWith(" 1.0"));
	}

	/** The collage screen's menu as it shows. */
	private static Menu menu(UMessageCollageActivity collage) {
		// Builds the menu the way the framework does, create and then prepare, so titles reflect
		// the collage's current state.
		Menu menu = new RoboMenu(collage);
		collage.onCreateOptionsMenu(menu);
		collage.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void aListAddedFromItsCollageIsAPageUntilManagedAway() throws Exception {
		RenvorixApp app = (RenvorixApp) RuntimeEnvironment.getApplication();
		ActivityController<PagerSummaryActivity> main = Robolectric.buildActivity(PagerSummaryActivity.class).setup();
		main.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		shadowOf(Looper.getMainLooper()).idle();
		// the side menu's Lists
		shadowOf((ListView) main.get().findViewById(ViewIds.menu)).performItemClick(4);
		// Pausing and stopping the main screen while the lists screen runs lets the later restart
		// pick up the feed added in the meantime.
		main.pause().stop();
		// The lists screen is built from the intent the main screen actually started.
		ListsActivity lists = Robolectric.buildActivity(ListsActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
		ListView rows = lists.listView.getRefreshableView();
		// Four children: the refresh header, the two lists and the footer.
		SignedIn.await(() -> rows.getChildCount() == 4);
		// Row 1 is "Cat people", list 301, whose collage is opened from the started intent.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		UMessageCollageActivity collage = Robolectric.buildActivity(UMessageCollageActivity.class,
				shadowOf(lists).getNextStartedActivity()).setup().get();
		Menu menu = menu(collage);
		assertEquals(app.getString(StringIds.text_add_to_summary), menu.findItem(ViewIds.plus).getTitle().toString());
		// Adding the feed switches the item's title to the remove text, which is checked by
		// rebuilding the menu.
		collage.onOptionsItemSelected(menu.findItem(ViewIds.plus));
		assertEquals(app.getString(StringIds.text_remove_from_summary), menu(collage).findItem(ViewIds.plus).getTitle().toString());

		main.restart().start().resume();
		ViewPager pager = (ViewPager) main.get().findViewById(ViewIds.pager);
		// The list follows the four default feeds, so it becomes page 4, titled with the list's
		// name.
		assertEquals("Cat people", pager.getAdapter().getPageTitle(4));
		pager.setCurrentItem(4, false);
		// alice's and carol's pictures, the list's members
		assertEquals(Arrays.asList("1013", "1011", "1008", "1007", "1004", "1003", "1001"), shownIds(page(main.get(), 4)));

		ActivityController<ManageSummaryActivity> manage = Robolectric.buildActivity(ManageSummaryActivity.class,
				new Intent(app, ManageSummaryActivity.class)).setup();
		// Removing position 4 and then pausing the manage screen saves the feeds, and the state
		// read back holds four entries with no trace of list 301.
		manage.get().remove(4);
		manage.pause();
		List<String> saved = (List<String>) SerializationUtil.readSerialized(
				(CacheStore) app.getCached("InternalStorage"), app.getString(StringIds.appstate_filename));
		assertEquals(4, saved.size());
		assertFalse(saved.toString().contains(RenvorixUris.listOf("301").toString()));
	}

	@Test
	public void aFullMainScreenTakesNoMoreFeeds() {
		RenvorixApp app = (RenvorixApp) RuntimeEnvironment.getApplication();
		// Fills the feed list from its current size up to the max_summary_size resource with
		// made-up list URIs, so adding one more must be refused.
		for (int i = app.getFeedUris().size(); i < app.getResources().getInteger(IntegerIds.max_summary_size); i++)
			app.getFeedUris().add(RenvorixUris.listOf("9" + i));
		List<Uri> before = new ArrayList<Uri>(app.getFeedUris());
		UMessageCollageActivity collage = Robolectric.buildActivity(UMessageCollageActivity.class,
				new Intent(Intent.ACTION_VIEW, RenvorixUris.listOf("301")).putExtra("name", "Cat people")).setup().get();
		collage.onOptionsItemSelected(menu(collage).findItem(ViewIds.plus));
		assertEquals(app.getString(StringIds.text_maximum_summary_size), ShadowToast.getTextOfLatestToast());
		// A copy taken earlier shows that the refused add left the list unchanged.
		assertEquals(before, app.getFeedUris());
	}

	@Test
	public void aFeedThatCannotBeSavedShowsTheFailure() {
		RenvorixApp app = (RenvorixApp) RuntimeEnvironment.getApplication();
		// A folder where the saved feeds go makes the save fail.
		assertTrue(new File(app.getFilesDir(), app.getString(StringIds.appstate_filename)).mkdirs());
		UMessageCollageActivity collage = Robolectric.buildActivity(UMessageCollageActivity.class,
				new Intent(Intent.ACTION_VIEW, RenvorixUris.listOf("301")).putExtra("name", "Cat people")).setup().get();
		// Choosing plus tries to save the feeds, and the failure shows as the generic
		// action-failed toast.
		collage.onOptionsItemSelected(menu(collage).findItem(ViewIds.plus));
		assertEquals(app.getString(StringIds.text_error_action_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void asksForARatingOnTheTenthRunAndNotAfterNever() {
		android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// A stored count of 9 makes this setup the tenth run, on which the prompt shows.
		prefs.edit().putInt("runCount", 9).commit();
		Robolectric.buildActivity(PagerSummaryActivity.class).setup();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		// The negative button's choice is stored as the rate status read back below.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, RateTracker.getUserRateStatus(prefs));

		// Clearing the latest dialog means a null below proves that the second setup showed none.
		ShadowDialog.reset();
		// With the status stored, this later run must show no prompt.
		prefs.edit().putInt("runCount", 19).commit();
		Robolectric.buildActivity(PagerSummaryActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
