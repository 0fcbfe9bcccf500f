/*
 * Tests the message pager on the home timeline served by the stub servers. It covers page contents
 * and swiping, links in the text, the favorite and retweet actions, share and save, video links
 * and several page edge cases. The timeline is fetched once per test through the app's cached feed
 * store, and open() starts the pager at the wanted message's index. Actions run through the real
 * buttons or through startAction. Each check reads the tweet's flags back from the stub before and
 * after the action, so it can predict the toggle and leave the stub's state as it found it.
 */
package com.renvorix.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bogdwellers.android.social.entity.ImageVersions;
import com.bogdwellers.android.social.entity.ULink;
import com.bogdwellers.android.social.entity.ULinkFuture;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UVideo;
import com.bogdwellers.android.social.twitter.Retweet;
import com.bogdwellers.android.social.twitter.Statuses;
import com.bogdwellers.android.social.twitter.TwitterUtils;
import com.bogdwellers.android.social.twitter.entity.Tweet;
import com.bogdwellers.android.widget.ProgressFlipper;
import com.google.android.youtube.player.CuedVideoPlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.SearchRequestManager;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.activity.UMessagePagerActivity;
import com.renvorix.android.activity.UserActivity;
import com.renvorix.android.source.ResourceLoader;
import com.renvorix.android.test.SignedIn;
import com.renvorix.android.test.StubServers;
import com.renvorix.android.widget.UMessageFragmentAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

/**
 * The message pager on the home timeline of the stand-in Twitter API (stubs/), which other tests
 * share: every check reads the stub's state first and leaves it as it found it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePagerTest {

	/**
	 * A fresh signed-in app for each test.
	 */
	private RenvorixApp app;
	/**
	 * The timeline's request manager, loaded lazily by feed(); it is null until a test first needs
	 * it.
	 */
	private SearchRequestManager feed;
	/**
	 * The pager under test, set by open() or by tests that hand it shared messages directly.
	 */
	private UMessagePagerActivity activity;

	@BeforeClass
	public static void startStubServers() throws Exception {
		StubServers.start();
	}

	@Before
	public void signIn() {
		app = SignedIn.app();
		// The tweet cache is static, so without this eviction a state cached in an earlier test
		// would carry over.
		TweetControlsFragment.tweetCache.evictAll();
	}

	@Test
	public void pageShowsPictureTextUserAndTimeAndSwipesOn() throws Exception {
		open("1008");
		MessageFragment page = page();
		TextView text = (TextView) page.getView().findViewById(ViewIds.message);
		// A hashtag links to an in-app search Uri with the tag percent-encoded.
		assertEquals("renvorix://search?q=%23cats", link(text, "#cats"));
		assertEquals("alice", text(page, ViewIds.user_name));
		assertTrue(text(page, ViewIds.published).length() > 0);
		assertTrue(text(page, ViewIds.time_description).length() > 0);
		final UImageFragment image = (UImageFragment) page.getCurrentFragment();
		// The picture decodes asynchronously, so its bitmap is awaited before the next checks.
		SignedIn.await(() -> image.getBitmap() != null);
		assertEquals(View.VISIBLE, page.getView().findViewById(ViewIds.geo).getVisibility());

		ViewPager pager = (ViewPager) activity.findViewById(ViewIds.pager);
		// Swipes one page forward; idling the looper lets the pager attach the next page and move
		// the controls to it.
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		ShadowLooper.idleMainLooper();
		// The controls fragment now holds the next message in the timeline, 1007.
		assertEquals("1007", controls().getMessage().getId());
		assertEquals("carol", text(page(), ViewIds.user_name));
	}

	@Test
	public void mentionLinksToTheUserAndATapOnTheUserOpensUserActivity() throws Exception {
		open("1004");
		TextView text = (TextView) page().getView().findViewById(ViewIds.message);
		// A mention links to the user by numeric id, not by name.
		assertEquals("renvorix://user?user_id=3", link(text, "@bob"));
		page().getView().findViewById(ViewIds.message_context).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void favoriteThenUnfavorite() throws Exception {
		open("1003");
		// Reading the starting flag lets the test pass from either state, and after two clicks the
		// stub is back where it began.
		boolean before = stub("1003").getBoolean("favorited");
		click(ViewIds.favorite);
		assertEquals(!before, stub("1003").getBoolean("favorited"));
		// The icon follows the new state: favorite_enabled once favorited, favorite once not.
		assertEquals(before ? DrawableIds.favorite : DrawableIds.favorite_enabled, icon(ViewIds.favorite));
		click(ViewIds.favorite);
		assertEquals(before, stub("1003").getBoolean("favorited"));
		assertEquals(before ? DrawableIds.favorite_enabled : DrawableIds.favorite, icon(ViewIds.favorite));
	}

	/**
	 * 1010 is bob's retweet of 1007: the undo destroys the user's own retweet, not bob's.
	 */
	@Test
	public void retweetThenUndoOnARetweet() throws Exception {
		open("1010");
		// The flags are read from the original, 1007, because actions on a retweet apply to the
		// tweet it carries.
		boolean before = stub("1007").getBoolean("retweeted");
		click(ViewIds.retweet);
		assertEquals(!before, stub("1007").getBoolean("retweeted"));
		assertEquals(before ? DrawableIds.retweet : DrawableIds.retweet_enabled, icon(ViewIds.retweet));
		click(ViewIds.retweet);
		assertEquals(before, stub("1007").getBoolean("retweeted"));
		assertEquals(before ? DrawableIds.retweet_enabled : DrawableIds.retweet, icon(ViewIds.retweet));
		// Undoing must not delete 1010 itself, which still carries its retweeted_status.
		assertTrue(stub("1010").has("retweeted_status"));
	}

	/**
	 * On a retweet the icon shows the original's flag, and a click goes the way the icon shows.
	 */
	@Test
	public void aClickFollowsTheIconOnARetweet() throws Exception {
		Tweet retweet = (Tweet) message("1010").getSource();
		boolean before = stub("1007").getBoolean("favorited");
		// The two flags are set opposite to each other, so the test can tell which one the icon
		// and the click follow.
		retweet.retweeted_status.favorited = before;
		retweet.favorited = !before;
		open("1010");
		click(ViewIds.favorite);
		assertEquals(!before, stub("1007").getBoolean("favorited"));
		click(ViewIds.favorite);
		assertEquals(before, stub("1007").getBoolean("favorited"));
	}

	/**
	 * A retweet flag the server does not back: the lookup finds no retweet of the user's, and the
	 * action fails instead of spinning on.
	 */
	@Test
	public void undoOfAnUnknownRetweetFails() throws Exception {
		// The stub does not mark 1009 as retweeted, so only the local flag says so, and the undo
		// must end in the action-failed toast.
		assertTrue(!stub("1009").getBoolean("retweeted"));
		((Tweet) message("1009").getSource()).retweeted = true;
		open("1009");
		click(ViewIds.retweet);
		assertEquals(app.getString(StringIds.text_error_action_failed), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The same retweet and undo actions run a second time, as a retry runs them.
	 */
	@Test
	public void retweetAndUndoActionsRunAgain() throws Exception {
		assertTrue(!stub("1003").getBoolean("retweeted"));
		open("1003");
		CreateRetweetAction retweet = new CreateRetweetAction(message("1003"), new Retweet(RenvorixApp.api, app.getTokenHolder()));
		UnretweetAction undo = new UnretweetAction(message("1003"), new Statuses(RenvorixApp.api, app.getTokenHolder()));
		// Each action object is built once and run twice, so the second round checks that a
		// finished action can run again.
		for (int i = 0; i < 2; i++) {
			run(retweet);
			assertTrue(stub("1003").getBoolean("retweeted"));
			run(undo);
			assertTrue(!stub("1003").getBoolean("retweeted"));
		}
	}

	@Test
	public void shareBuildsTheStatusUrl() throws Exception {
		open("1008");
		// The tap brings the message text into view, and the share is then checked with it
		// visible.
		activity.findViewById(ViewIds.view_image).performClick();
		assertTrue(page().isMessageVisible());
		activity.findViewById(ViewIds.share).performClick();
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		// The status URL is built from the author's screen name and the tweet id.
		assertEquals("https://twitter.com/alice/status/1008", shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void saveWritesThePicture() throws Exception {
		// Sets up mounted external storage, the write permission and the public pictures folder
		// that the picture is saved into.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		open("1001");
		final UImageFragment image = (UImageFragment) page().getCurrentFragment();
		// The save needs the decoded bitmap, so the test waits for it before the click.
		SignedIn.await(() -> image.getBitmap() != null);
		activity.findViewById(ViewIds.save).performClick();
		File[] saved = pictures.listFiles();
		// Exactly one new file must exist, named with the IMG_ prefix and not empty.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().startsWith("IMG_") && saved[0].length() > 0);
	}

	/**
	 * Page 0 is made current too, so its Vine plays; the next page's YouTube link cues its video,
	 * and the Vine pauses until its page is back.
	 */
	@Test
	public void aVineLinkPlaysThroughVideoFragmentAndAYouTubeLinkCuesItsVideo() throws Exception {
		// sharedMessages hands the pager its list directly, with no Uri or page extra; page 0
		// holds the Vine message and page 1 the YouTube one.
		UMessagePagerActivity.sharedMessages = Arrays.asList(message("1011"), message("1006"));
		activity = Robolectric.buildActivity(UMessagePagerActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		VideoFragment video = (VideoFragment) page().getCurrentFragment();
		ShadowVideoView player = shadowOf((VideoView) video.getView().findViewById(ViewIds.video));
		assertEquals("https://api.photoapp.example/link/vine?type=stream&id=BridgeNight1", player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

		((ViewPager) activity.findViewById(ViewIds.pager)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		// playerCache maps the page's current fragment to a weak reference to its player, and the
		// cued player holds the video id taken from the link.
		WeakReference youTube = (WeakReference) page().playerCache.get(page().getCurrentFragment());
		assertEquals("WallArt1", ((CuedVideoPlayer) youTube.get()).getVideoId());
		// Moving away pauses the Vine, and moving back below starts it again.
		assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
		((ViewPager) activity.findViewById(ViewIds.pager)).setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

		// A video of another network plays its best version.
		UVideo vine = (UVideo) message("1011").getLinks()[0];
		// Reuses the Vine's URL and versions under TwitterUtils.network, so the expected URL is
		// the best of those versions.
		UVideo other = new UVideo(null, TwitterUtils.network, null, null, vine.getUrl(), "other", vine.getVersions(), 0);
		video.setVideo(other);
		assertEquals(ImageVersions.getBestVersion(other).getUrl(), player.getVideoURIString());
	}

	/**
	 * A page given another message after its YouTube player started still saves its state.
	 */
	@Test
	public void aPageGivenAnotherMessageSavesItsState() throws Exception {
		ActivityController<UMessagePagerActivity> controller = open("1006");
		// The page for 1006 starts on a YouTube player fragment.
		assertTrue(page().getCurrentFragment() instanceof YouTubePlayerSupportFragment);
		page().setMessage(message("1008"));
		// Saving state must not throw after the message change; the test passes when no exception
		// occurs.
		controller.saveInstanceState(new Bundle());
	}

	/**
	 * A link still unresolved with no fallback leaves its slot empty; the page still answers
	 * for its loading, passes pictures on and takes another message.
	 */
	@Test
	public void aPageWithAnUnresolvedLink() throws Exception {
		open("1008");
		UMessage m = message("1008");
		// The future has no versions and no fallback, so it stays unresolved.
		ULinkFuture future = new ULinkFuture(null, m.getNetwork(), null, null, "https://t.co/f", "f", null);
		MessageFragment page = page();
		// The same message, holding only the unresolved link, with its other fields copied.
		page.setMessage(new UMessage(m.getSource(), m.getNetwork(), m.getId(), m.getText(), null, m.getCreated(),
				m.getCreated(), m.getUser(), new ULink[] { future }, null));
		// An empty slot must not count as loading.
		assertTrue(!page.isLoading());
		// Delivers a picture for a URL the page did not request; the page must take it without
		// failing.
		page.onGet(null, new URL("https://pbs.twimg.com/media/other.jpg"), null);
		page.setMessage(m);
	}

	/**
	 * The message shown again, with no link selected, while its page turns primary.
	 */
	@Test
	public void aPageShowingItsMessageTurnsPrimary() throws Exception {
		open("1008");
		// Leaves no link selected, then turns the page primary; the message text must still show.
		page().clearSelection();
		page().onToggled(true);
		assertTrue(page().isMessageVisible());
	}

	/**
	 * Two quick taps on the next part: the Vine is switched off again before its view exists.
	 */
	@Test
	public void aQuickSwitchPastAVine() throws Exception {
		UMessage m = message("1008");
		ULink picture = m.getLinks()[0];
		// One message whose links are picture, Vine and picture, so two steps forward land on
		// index 2.
		UMessagePagerActivity.sharedMessages = Arrays.asList(new UMessage(m.getSource(), m.getNetwork(), m.getId(),
				m.getText(), null, m.getCreated(), m.getCreated(), m.getUser(),
				new ULink[] { picture, message("1011").getLinks()[0], picture }, null));
		activity = Robolectric.buildActivity(UMessagePagerActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		activity.findViewById(ViewIds.view_image).performClick();
		// The second tap comes with no idle in between, so the Vine at index 1 is selected and
		// left before its view is built.
		activity.findViewById(ViewIds.view_image).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(page().getCurrentFragment() instanceof UImageFragment);
		// Index 2 is the second copy of the picture.
		assertEquals(2, page().getSelectedPosition());
	}

	@Test
	public void aGifPictureShowsTheDecodedAnimation() throws Exception {
		open("1000");
		final UImageFragment image = (UImageFragment) page().getCurrentFragment();
		final ImageView view = (ImageView) image.getView();
		// GIF frames are decoded asynchronously, so the test waits for the animation drawable to
		// appear.
		SignedIn.await(() -> view.getDrawable() instanceof AnimationDrawable);
		AnimationDrawable animation = (AnimationDrawable) view.getDrawable();
		assertTrue(animation.getNumberOfFrames() > 1);
	}

	@Test
	public void pauseGivesTheFeedBackToTheService() throws Exception {
		ActivityController<UMessagePagerActivity> controller = open("1008");
		// While in front, the pager is the feed's listener; pausing must clear it so the feed
		// stops calling back into a paused screen.
		assertEquals(activity, feed.getListener());
		controller.pause();
		assertEquals(null, feed.getListener());
	}

	private ActivityController<UMessagePagerActivity> open(String id) throws Exception {
		// The page extra is the message's position in the loaded timeline; message() fails first
		// if the id is missing.
		int page = feed().getResults().indexOf(message(id));
		ActivityController<UMessagePagerActivity> controller = Robolectric.buildActivity(UMessagePagerActivity.class,
				new Intent().setData(RenvorixUris.timelineUri).putExtra("page", page)).setup();
		activity = controller.get();
		// Idling lets the pager attach its first page fragments before the test reads them.
		ShadowLooper.idleMainLooper();
		return controller;
	}

	private SearchRequestManager feed() throws Exception {
		// Loads the timeline only once per test: it starts a search and waits for it to end, and
		// later calls reuse the field.
		if (feed == null) {
			feed = (SearchRequestManager) ((ResourceLoader) app.getCached("feedStore")).get(RenvorixUris.timelineUri);
			feed.startSearch();
			SignedIn.await(() -> !feed.isSearching());
		}
		return feed;
	}

	private UMessage message(String id) throws Exception {
		for (UMessage m : feed().getResults())
			if (m.getId().equals(id))
				return m;
		// A missing id ends the test with a clear message instead of a null page.
		throw new AssertionError("no message " + id);
	}

	private MessageFragment page() {
		ViewPager pager = (ViewPager) activity.findViewById(ViewIds.pager);
		// The adapter keeps its created fragments, so the current page is looked up by the pager's
		// current index.
		return (MessageFragment) ((UMessageFragmentAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
	}

	private TweetControlsFragment controls() {
		// The controls fragment is found by its type among the activity's fragments.
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof TweetControlsFragment)
				return (TweetControlsFragment) f;
		throw new AssertionError("no controls");
	}

	private static String text(Fragment page, int id) {
		return ((TextView) page.getView().findViewById(id)).getText().toString();
	}

	private static String link(TextView view, String label) {
		Spanned text = (Spanned) view.getText();
		// Finds the first occurrence of the label and expects exactly one URLSpan over it.
		int start = text.toString().indexOf(label);
		URLSpan[] spans = text.getSpans(start, start + label.length(), URLSpan.class);
		assertEquals(1, spans.length);
		return spans[0].getURL();
	}

	/**
	 * Clicks a tweet action button and waits for its spinner to stop.
	 */
	private void click(int buttonId) throws Exception {
		final ProgressFlipper button = (ProgressFlipper) activity.findViewById(buttonId);
		button.performClick();
		// The click's request runs asynchronously; the spinner stopping marks its end.
		SignedIn.await(() -> !button.isProgressShowing());
	}

	/**
	 * Runs a tweet action through the screen and waits for its spinner to stop.
	 */
	private void run(TweetAction action) throws Exception {
		// Runs the action the way a button click would; its button id says which spinner to wait
		// on.
		activity.startAction(action);
		final ProgressFlipper button = (ProgressFlipper) activity.findViewById(action.getButtonId());
		SignedIn.await(() -> !button.isProgressShowing());
	}

	private int icon(int buttonId) {
		ImageView icon = (ImageView) ((ProgressFlipper) activity.findViewById(buttonId)).getChildAt(0);
		// Identifies the icon by the resource id its drawable was created from.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/**
	 * The stub's state of a tweet, as the signed-in user sees it.
	 */
	private static JSONObject stub(String id) throws Exception {
		// Reads the tweet as the stub holds it now, outside the app.
		try (InputStream in = new URL("https://api.twitter.com/1.1/statuses/show.json?id=" + id).openStream()) {
			// The \A delimiter makes the scanner return the whole stream as one token.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}
}
