/*
 * Tests the preference screen on a fresh Preferences activity in each test, idling the main looper
 * after setup and after clicks so posted preference work runs. Helpers find a preference by its
 * string resource key, click it and confirm its dialog, or move a seek-bar dialog to a given
 * progress and confirm. The tests then check the effects through the app's cached services, looked
 * up by name (History, InternalStorage, BitmapStore, ExternalStorage). They also check a collage
 * screen, the feed service schedule, the window flags and the account manager.
 */
package com.renvorix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.services.InternalStorageLoader;
import com.bogdwellers.android.widget.JustifiedRowAdapter;
import com.bogdwellers.cache.CacheEntry;
import com.bogdwellers.cache.CacheStore;
import com.bogdwellers.cache2.FileCache;
import com.bogdwellers.cache2.SerializationUtil;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.service.UMessageFeedService;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The preference screen: each setting does what its summary says.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	private RenvorixApp app;
	private Preferences activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(Preferences.class).setup().get();
		// Runs whatever the activity posted while it was being set up.
		ShadowLooper.idleMainLooper();
		app = (RenvorixApp) activity.getApplication();
	}

	private Preference pref(int key) {
		return activity.findPreference(activity.getString(key));
	}

	/** Clicks the preference and then the positive button of the dialog it opens. */
	private void clickAndConfirm(int key) {
		// performClick needs the preference screen, and idling lets the dialog show before its
		// button is pressed.
		pref(key).performClick(activity.getPreferenceScreen());
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		ShadowLooper.idleMainLooper();
	}

	private UMessageCollageActivity openCollage(String query) {
		return Robolectric.buildActivity(UMessageCollageActivity.class,
				new Intent(app, UMessageCollageActivity.class).setData(RenvorixUris.search(query))).setup().get();
	}

	/** Moves the seek bar of the preference's dialog to the progress and confirms. */
	private Preference slide(int key, int progress) {
		DialogPreference pref = (DialogPreference) pref(key);
		pref.performClick(activity.getPreferenceScreen());
		// The dialog is the one the click just opened, which holds the seek bar.
		AlertDialog dialog = (AlertDialog) pref.getDialog();
		((SeekBar) dialog.findViewById(com.bogdwellers.android.ViewIds.seekbar)).setProgress(progress);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return pref;
	}

	@Test
	public void rowHeightSetOnTheSeekBarIsTheCollageRowHeight() {
		assertEquals("1.2 inches", pref(StringIds.pref_row_height).getSummary());
		// Progress is counted above the floor, so 15 plus the 5-tenth floor gives 20 tenths, which
		// is the 2.0 inches the summary then shows.
		Preference rowHeight = slide(StringIds.pref_row_height, 20 - 5); // the floor is 5 tenths of an inch

		assertEquals("2.0 inches", rowHeight.getSummary());
		ListView collage = (ListView) openCollage("cats").getSupportFragmentManager()
				.findFragmentById(ViewIds.container).getView().findViewById(ViewIds.collage);
		// The collage list wraps its row adapter in a HeaderViewListAdapter, so the row adapter is
		// unwrapped before reading the height.
		ListAdapter adapter = ((HeaderViewListAdapter) collage.getAdapter()).getWrappedAdapter();
		float ydpi = activity.getResources().getDisplayMetrics().ydpi;
		// The row height in pixels is the inches times the vertical dpi, rounded: here that is 2.0
		// × ydpi.
		assertEquals(Math.round(2.0f * ydpi), ((JustifiedRowAdapter) adapter).getRowHeight());
	}

	@Test
	public void historyOffDisablesItsSettings() {
		// Clicking a switch preference toggles it, and history starts on, so this turns it off.
		pref(StringIds.pref_enable_history).performClick(activity.getPreferenceScreen());

		openCollage("cats");

		// With history off, opening a search records nothing, and the dependent settings are
		// disabled.
		assertTrue(((CacheStore) app.getCached("History")).isEmpty());
		assertFalse(pref(StringIds.pref_maximum_age_history).isEnabled());
		assertFalse(pref(StringIds.pref_clear_history).isEnabled());
	}

	@Test
	public void clearHistoryEmptiesItAndItsFile() {
		CacheStore history = (CacheStore) app.getCached("History");
		history.add(new CacheEntry(Uri.parse("http://picstream.example/search?q=cats")));
		history.refresh();

		clickAndConfirm(StringIds.pref_clear_history);

		assertTrue(history.isEmpty());
		// Dropping the cached store and getting it again reloads it from its file, which must be
		// empty too.
		app.removeCached("History");
		assertTrue(((CacheStore) app.getCached("History")).isEmpty());
	}

	@Test
	public void historyStoreMadeWithoutLimitKeepsItsEntries() throws Exception {
		com.bogdwellers.cache2.CacheStore files = (com.bogdwellers.cache2.CacheStore) app
				.getCached("InternalStorage");
		SerializationUtil.writeSerialized(files, "recent", new ArrayList(Collections.singletonList(
				new CacheEntry("cats"))));

		// Building the store directly over the same files with limit -1 must load back the one
		// entry written above.
		CacheStore recent = (CacheStore) new InternalStorageLoader("InternalStorage", "recent", -1, null)
				.createService(app, Collections.singletonMap("InternalStorage", files));

		assertEquals(1, recent.size());
	}

	@Test
	public void cachingOffLeavesThePictureStoreWithoutDiskTier() {
		// With caching on at start, the bitmap loader has a secondary tier.
		assertNotNull(((ThreadedLoader) app.getCached("BitmapStore")).getSecondary());
		pref(StringIds.pref_enable_caching).performClick(activity.getPreferenceScreen());

		// Turning caching off removes the disk cache service and the loader's secondary tier, and
		// disables emptying the cache.
		assertNull(app.getCached("ExternalStorage"));
		assertNull(((ThreadedLoader) app.getCached("BitmapStore")).getSecondary());
		assertFalse(pref(StringIds.pref_empty_cache).isEnabled());
	}

	@Test
	public void cacheSizeSetOnTheSeekBarRebuildsTheDiskCache() {
		Object disk = app.getCached("ExternalStorage");
		// A progress of 90 plus the 10 MB floor gives 100 MB.
		Preference size = slide(StringIds.pref_maximum_cache_size, 100 - 10); // the floor is 10 MB

		assertEquals("100 megabytes", size.getSummary());
		// A new size replaces the ExternalStorage instance rather than resizing the old one.
		assertNotSame(disk, app.getCached("ExternalStorage"));
	}

	@Test
	public void emptyCacheDeletesEveryCachedPicture() throws Exception {
		FileCache disk = (FileCache) app.getCached("ExternalStorage");
		// Three files of 100 bytes each give the disk cache something to delete.
		for (String name : new String[] {"a", "b", "c"}) {
			OutputStream out = disk.openOutput(name);
			out.write(new byte[100]);
			out.close();
		}

		clickAndConfirm(StringIds.pref_empty_cache);
		// Polls up to 100 times at 20 ms, about two seconds, idling each time, before the final
		// count is checked.
		for (int i = 0; i < 100 && disk.count() > 0; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}

		assertEquals(0, disk.count());
	}

	@Test
	public void notificationsSwitchSchedulesTheFeedService() {
		// Notifications start on with an update scheduled, and two clicks turn them off and then
		// back on.
		assertTrue(UMessageFeedService.isUpdateScheduled(app));
		pref(StringIds.pref_enable_notifications).performClick(activity.getPreferenceScreen());
		assertFalse(UMessageFeedService.isUpdateScheduled(app));
		pref(StringIds.pref_enable_notifications).performClick(activity.getPreferenceScreen());
		assertTrue(UMessageFeedService.isUpdateScheduled(app));
	}

	@Test
	public void fullscreenSwitchReachesTheWindow() {
		pref(StringIds.pref_fullscreen).performClick(activity.getPreferenceScreen());
		// The flag is checked after applyFullscreen applies the stored setting to this activity's
		// window.
		Preferences.applyFullscreen(activity);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void accountResetRemovesTheAccountAndOpensSignIn() {
		Account account = new Account("tester", app.getPackageName());
		// The account type is the package name, and an authenticator for that type is registered
		// with the shadow account manager.
		AccountManager.get(app).addAccountExplicitly(account, null, null);
		shadowOf(AccountManager.get(app)).addAuthenticator(app.getPackageName());
		app.getTokenHolder().setAccount(account);

		// Confirming removes the account, clears the token holder's account and starts the sign-in
		// screen.
		clickAndConfirm(StringIds.pref_set_twitter_account);

		assertEquals(0, AccountManager.get(app).getAccountsByType(app.getPackageName()).length);
		assertNull(app.getTokenHolder().getAccount());
		assertEquals(TwitterAuthorizeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
