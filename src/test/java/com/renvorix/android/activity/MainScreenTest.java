package com.renvorix.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bogdwellers.android.notification.RateTracker;
import com.bogdwellers.android.social.entity.UMessage;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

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
		SignedIn.app();
	}

	/** The ids of the messages a collage shows, once its feed has loaded. */
	static List<String> shownIds(final UMessageCollageFragment collage) throws Exception {
		final ListView rows = (ListView) collage.getView().findViewById(ViewIds.collage);
		SignedIn.await(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter() != null && rows.getAdapter().getCount() > 0
						&& rows.getFooterViewsCount() == 0;
			}
		});
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			for (Object tile : (List) rows.getAdapter().getItem(i))
				ids.add(((UMessage) ((com.bogdwellers.android.widget.RowItem) tile).data).getId());
		}
		return ids;
	}

	private static UMessageCollageFragment page(PagerSummaryActivity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(ViewIds.pager);
		return (UMessageCollageFragment) ((UMessageCollagePagerAdapter) pager.getAdapter()).getFragments().get(position);
	}

	@Test
	public void showsTheHomeTimelinesPicturesAndASwipeTheNextFeed() throws Exception {
		PagerSummaryActivity activity = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(ViewIds.pager);
		assertEquals("Timeline", pager.getAdapter().getPageTitle(0));
		List<String> home = shownIds(page(activity, 0));
		assertTrue(home.containsAll(Arrays.asList("1001", "1003", "1008", "1009")));
		assertFalse(home.contains("1005"));
		final ListView rows = (ListView) page(activity, 0).getView().findViewById(ViewIds.collage);
		SignedIn.await(new Callable<Boolean>() {
			public Boolean call() {
				rows.layout(0, 0, rows.getWidth(), rows.getHeight());
				ImageView tile = (ImageView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
				return tile.getDrawable() instanceof BitmapDrawable;
			}
		});

		pager.setCurrentItem(1);
		assertEquals(Arrays.asList("1009"), shownIds(page(activity, 1)));
	}

	@Test
	public void opensOnTheFeedANotificationNames() {
		Intent intent = new Intent(Intent.ACTION_VIEW, RenvorixUris.favoritesUri);
		PagerSummaryActivity activity = Robolectric.buildActivity(PagerSummaryActivity.class, intent).setup().get();
		assertEquals(2, ((ViewPager) activity.findViewById(ViewIds.pager)).getCurrentItem());
	}

	@Test
	public void aPageComesBackAsTheSameFragment() {
		PagerSummaryActivity activity = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(ViewIds.pager);
		UMessageCollageFragment first = page(activity, 0);
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(first, page(activity, 0));
	}

	@Test
	public void theSideMenuOpensEachScreenItLists() {
		PagerSummaryActivity activity = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) activity.findViewById(ViewIds.menu);
		assertTrue(menu.isShown());
		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < menu.getCount(); i++) {
			if (!menu.getAdapter().isEnabled(i)) continue;
			shadowOf(menu).performItemClick(i);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			opened.add(intent.getComponent().getShortClassName() + " " + intent.getData());
		}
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
		Intent manage = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(".activity.ManageSummaryActivity", manage.getComponent().getShortClassName());

		shadowOf(activity).receiveResult(manage, Activity.RESULT_OK, new Intent().putExtra("page", 3));
		assertEquals(3, ((ViewPager) activity.findViewById(ViewIds.pager)).getCurrentItem());

		activity.onOptionsItemSelected(new RoboMenuItem(ViewIds.preferences));
		assertEquals(Preferences.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.onOptionsItemSelected(new RoboMenuItem(ViewIds.about));
		assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.version)).getText().toString().endsWith(" 1.0"));
	}

	@Test
	public void asksForARatingOnTheTenthRunAndNotAfterNever() {
		android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putInt("runCount", 9).commit();
		Robolectric.buildActivity(PagerSummaryActivity.class).setup();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, RateTracker.getUserRateStatus(prefs));

		ShadowDialog.reset();
		prefs.edit().putInt("runCount", 19).commit();
		Robolectric.buildActivity(PagerSummaryActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
