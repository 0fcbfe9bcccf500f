package com.renvorix.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.social.twitter.entity.User;
import com.bogdwellers.android.widget.ProgressFlipper;
import com.bogdwellers.pool.LoadGuard;
import com.bogdwellers.pool.Loader;
import com.bogdwellers.android.model.Response;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.fragment.UMessageCollageFragment;
import com.renvorix.android.model.CursorModel;
import com.renvorix.android.model.UserLookupPager;
import com.renvorix.android.test.SignedIn;
import com.renvorix.android.test.StubServers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The user screens: the profile with its follow card, the followers list and the picture screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

	/**
	 * Set again before every test by signIn, and used for string lookups and the token holder.
	 */
	private RenvorixApp app;

	/**
	 * Static and run once for the class, since every test here uses the same servers.
	 */
	@BeforeClass
	public static void servers() throws Exception {
		StubServers.start();
	}

	@Before
	public void signIn() {
		app = SignedIn.app();
	}

	/**
	 * Builds a view intent for a user Uri with the given query and waits until the follow button
	 * exists, which marks that the user card has been built.
	 */
	private static UserActivity openUser(String query) throws Exception {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("renvorix://user?" + query));
		final UserActivity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
		SignedIn.await(() -> activity.findViewById(ViewIds.follow) != null);
		return activity;
	}

	private static String text(UserActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String followLabel(UserActivity activity) {
		// Child 0 of the flipper holds the label text.
		return ((TextView) ((ProgressFlipper) activity.findViewById(ViewIds.follow)).getChildAt(0)).getText().toString();
	}

	/** Whether the signed-in user follows the user with this id, asked of the stub directly. */
	private static boolean stubFollows(long id) throws Exception {
		// Reads the friends ids from the stub directly, outside the app, so the check reflects the
		// server's state.
		try (InputStream in = new URL("https://api.twitter.com/1.1/friends/ids.json").openStream()) {
			// Matches the id as a whole word inside the "ids" array: \b keeps 5 from matching
			// inside 15 or 50, and [^\]]* keeps the match within the array.
			return new String(in.readAllBytes(), "UTF-8").matches(".*\"ids\": \\[[^\\]]*\\b" + id + "\\b.*");
		}
	}

	@Test
	public void profileCardShowsTheUserAndThePictureOpensTheImageScreen() throws Exception {
		final UserActivity activity = openUser("screen_name=alice");
		assertEquals("Alice Martens", text(activity, ViewIds.name));
		assertEquals("@alice", text(activity, ViewIds.screen_name));
		assertEquals("Canals and cats", text(activity, ViewIds.description));
		assertEquals("Amsterdam", text(activity, ViewIds.location));
		final ImageView avatar = (ImageView) activity.findViewById(ViewIds.profile_image);
		// The avatar loads asynchronously, so the click waits until a bitmap drawable is shown.
		SignedIn.await(() -> avatar.getDrawable() instanceof BitmapDrawable);

		avatar.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UImageActivity.class.getName(), started.getComponent().getClassName());
		final ImageView image = (ImageView) Robolectric.buildActivity(UImageActivity.class, started).setup().get()
				.findViewById(ViewIds.image);
		SignedIn.await(() -> image.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void followThenUnfollowChangesTheGraphAndTheButton() throws Exception {
		final UserActivity activity = openUser("user_id=5");
		// Both labels come from resources, so the checks follow the app's own strings.
		final String follow = app.getString(StringIds.text_follow), following = app.getString(StringIds.text_following);
		assertEquals(follow, followLabel(activity));

		activity.findViewById(ViewIds.follow).performClick();
		// Waits for both the new label and the end of the spinner, so the stub check below runs
		// after the request is done.
		SignedIn.await(() -> following.equals(followLabel(activity))
				&& !((ProgressFlipper) activity.findViewById(ViewIds.follow)).isProgressShowing());
		assertTrue(stubFollows(5));

		activity.findViewById(ViewIds.follow).performClick();
		SignedIn.await(() -> follow.equals(followLabel(activity))
				&& !((ProgressFlipper) activity.findViewById(ViewIds.follow)).isProgressShowing());
		assertFalse(stubFollows(5));
	}

	@Test
	public void ownProfileCannotBeFollowedAndShowsOwnFeeds() throws Exception {
		UserActivity activity = openUser("screen_name=tester");
		activity.findViewById(ViewIds.follow).performClick();
		// Following oneself is refused with a toast carrying the cant-follow-yourself string.
		assertEquals(app.getString(StringIds.text_cant_follow_yourself), ShadowToast.getTextOfLatestToast());
		// After a Uri lookup the own profile shows the own timeline, not another user's.
		UMessageCollageFragment timeline = (UMessageCollageFragment) activity.getSupportFragmentManager()
				.findFragmentById(ViewIds.timeline_container);
		assertEquals(RenvorixUris.userTimelineUri, timeline.getUri());
	}

	/** Opens the profile of a user the stand-in server does not know. */
	private Intent ghostIntent() {
		// Only the id, screen name and picture URL are set; the other fields keep their defaults.
		User ghost = new User();
		ghost.id_str = "999";
		ghost.screen_name = "ghost";
		ghost.profile_image_url = "http://pbs.twimg.com/profile_images/999/ghost_normal.png";
		// The cast selects the Parcelable overload of putExtra for the converted user.
		return new Intent(app, UserActivity.class).putExtra("user", (android.os.Parcelable) User.convert(ghost));
	}

	@Test
	public void failedFollowLeavesTheSpinner() throws Exception {
		Intent intent = ghostIntent();
		UserActivity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
		final ProgressFlipper button = (ProgressFlipper) activity.findViewById(ViewIds.follow);
		button.performClick();
		// The spinner is already showing right after the click, before the request answers.
		assertTrue(button.isProgressShowing());
		SignedIn.await(() -> !button.isProgressShowing());
		// After the failure, the label is back to follow.
		assertEquals(app.getString(StringIds.text_follow), followLabel(activity));
	}

	@Test
	public void uriWithoutAUserClosesAndALookupCutShortByAPauseRunsAgain() throws Exception {
		Intent noUser = new Intent(Intent.ACTION_VIEW, Uri.parse("renvorix://user?name=alice"));
		// name is not a user parameter, so the activity has no user to look up and finishes at
		// once.
		assertTrue(Robolectric.buildActivity(UserActivity.class, noUser).setup().get().isFinishing());

		// Resolved beforehand: the pause interrupts the lookup, and an interrupt that lands in the test JVM's
		// hosts-file read would leave the host unresolvable for the lookup started again.
		java.net.InetAddress.getByName("api.twitter.com");
		Intent alice = new Intent(Intent.ACTION_VIEW, Uri.parse("renvorix://user?screen_name=alice"));
		// The pause cuts the running lookup short; resume must start it again, which the wait for
		// the follow button proves.
		UserActivity activity = Robolectric.buildActivity(UserActivity.class, alice).setup().pause().resume().get();
		SignedIn.await(() -> activity.findViewById(ViewIds.follow) != null);
	}

	@Test
	public void recreatedProfileHoldsOneCollagePerCard() throws Exception {
		Intent intent = ghostIntent();
		ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class, intent).setup();
		// recreate destroys the activity and rebuilds it from its saved state; idling the main
		// looper lets pending fragment transactions run before the count.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		// Exactly one fragment may sit in the timeline container; a second would mean the restored
		// collage was added again.
		assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
				.filter(f -> f != null && f.getId() == ViewIds.timeline_container).count());
	}

	@Test
	public void followersListPagesAndATapOpensThatUser() throws Exception {
		// Only create() runs here, so the page size can be changed before start() triggers the
		// first load.
		ActivityController<UserListActivity> controller = Robolectric.buildActivity(UserListActivity.class,
				new Intent(Intent.ACTION_VIEW, RenvorixUris.followersUri)).create();
		// Pages of two, so the stub's three followers of the signed-in user take two pages.
		((UserLookupPager) field(field(controller.get(), "dataLoader"), "loader")).setPageSize(2);
		final UserListActivity activity = controller.start().postCreate(null).resume().visible().get();
		final ListView list = activity.listView.getRefreshableView();
		// Data rows are the adapter count minus header and footer views; 3 rows with pages of two
		// proves the second page was loaded too.
		SignedIn.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);

		// The first data row comes right after the headers.
		int first = list.getHeaderViewsCount();
		list.performItemClick(null, first, list.getItemIdAtPosition(first));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), started.getComponent().getClassName());
		// The started profile must carry the tapped user as its "user" extra.
		assertEquals(((UUser) list.getItemAtPosition(first)).getScreenName(),
				((UUser) started.getParcelableExtra("user")).getScreenName());
	}

	@Test
	public void lookupPagerGathersIdsAcrossIdsPages() throws Exception {
		UserLookupPager pager = new UserLookupPager(RenvorixApp.api, app.getTokenHolder(),
				new CursorModel(Uri.parse("https://api.twitter.com/1.1/followers/ids.json")));
		// Two ids pages, as a cursored ids listing gives them.
		set(pager, "pager", new LoadGuard(new Loader() {
			int call;

			@Override
			public Object load(Object uri) {
				Bundle extras = new Bundle();
				// A nextCursor of "0" marks the last page, as in cursored Twitter listings.
				extras.putString("nextCursor", call == 0 ? "7" : "0");
				return new Response(call++ == 0 ? Arrays.asList(2L, 3L) : Arrays.asList(5L), 200, extras);
			}
		}));
		// A page size of 3 is larger than the first ids page of 2, so fetchPage must follow the
		// cursor to the second page to gather 2 + 1 = 3 users.
		pager.setPageSize(3);
		List users = pager.fetchPage(0);
		assertEquals(3, users.size());
	}

	/**
	 * Reads a field declared on the owner's own class; getDeclaredField does not find inherited
	 * fields.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * Same lookup as field, but writes the value.
	 */
	private static void set(Object owner, String name, Object value) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner, value);
	}
}
