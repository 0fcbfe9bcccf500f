/*
 * Covers sign-in from the intro screen through the Twitter authorize screen, run against the stub
 * servers. A successful approval must store an account with its name, token and secret in
 * AccountManager, and make the intro start the summary pager and finish. A later app start must
 * then skip the intro. A refused callback must leave no account behind and keep the intro open.
 * The last test checks the screens that need sign-in: with no account the pager closes, and with
 * an account but no tokens it sends the user back to the intro.
 */
package com.renvorix.android.activity;

import static com.renvorix.android.test.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.renvorix.android.RenvorixApp;
import com.renvorix.android.SignInHost;
import com.renvorix.android.ViewIds;
import com.renvorix.android.test.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void startStubs() throws Exception {
		// Runs before each test so the authorize and API calls made during sign-in have servers to
		// reach.
		StubServers.start();
	}

	private static String started(Activity activity) {
		// Reading the next started intent takes it off the shadow's queue, so each call sees a
		// different start or null.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void signInStoresTheAccountAndLaterLaunchesGoStraightOn() throws Exception {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		assertFalse(intro.isFinishing());
		View signIn = intro.findViewById(ViewIds.sign_in);
		assertEquals(View.VISIBLE, signIn.getVisibility());

		signIn.performClick();
		Intent authorize = shadowOf(intro).getNextStartedActivity();
		TwitterAuthorizeActivity twitter = Robolectric.buildActivity(TwitterAuthorizeActivity.class, authorize)
				.setup().get();
		// Approves the authorization as a user would; the screen finishes asynchronously, hence
		// the wait before its result is read.
		SignInHost.approve(twitter);
		await(twitter::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(twitter).getResultCode());

		RenvorixApp app = (RenvorixApp) RuntimeEnvironment.getApplication();
		AccountManager accounts = AccountManager.get(app);
		// The first account of the app's type is the one the approval just stored.
		Account account = accounts.getAccountsByType("com.renvorix.android")[0];
		assertEquals("tester", account.name);
		assertEquals("1-stubAccessToken", accounts.peekAuthToken(account, "oauth_token"));
		assertEquals("stubAccessSecret", accounts.peekAuthToken(account, "oauth_token_secret"));
		assertEquals("1", app.getCurrentUser().getUserId());

		// The intro reacts only once it receives the authorize screen's result, which the shadow
		// delivers here as RESULT_OK.
		shadowOf(intro).receiveResult(authorize, Activity.RESULT_OK, null);
		assertEquals(PagerSummaryActivity.class.getName(), started(intro));
		assertTrue(intro.isFinishing());

		// A new start of the app finds the account and its tokens.
		app.onCreate();
		IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
		assertEquals(PagerSummaryActivity.class.getName(), started(again));
		assertTrue(again.isFinishing());
		assertEquals("1-stubAccessToken", app.getTokenHolder().getToken());
	}

	@Test
	public void cancelledOrFailedSignInStaysOnTheSignInScreen() throws Exception {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		intro.findViewById(ViewIds.sign_in).performClick();
		Intent authorize = shadowOf(intro).getNextStartedActivity();
		TwitterAuthorizeActivity twitter = Robolectric.buildActivity(TwitterAuthorizeActivity.class, authorize)
				.setup().get();
		WebView webView = (WebView) twitter.findViewById(com.bogdwellers.android.ViewIds.webview);
		// Loads the authorize page so the web view has its client before the callback is faked.
		SignInHost.page(webView);
		// A callback for another request token is refused.
		shadowOf(webView).getWebViewClient().onLoadResource(webView, "http://127.0.0.1/?oauth_token=other&oauth_verifier=v");
		assertTrue(twitter.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(twitter).getResultCode());
		assertEquals(0, AccountManager.get(twitter).getAccountsByType("com.renvorix.android").length);

		// With RESULT_CANCELED the intro must start nothing and stay open for another try.
		shadowOf(intro).receiveResult(authorize, Activity.RESULT_CANCELED, null);
		assertNull(started(intro));
		assertFalse(intro.isFinishing());
	}

	@Test
	public void screensThatNeedSignInCloseWithoutAnAccountAndOpenSignInWithoutTokens() throws Exception {
		// No account exists yet in this test, so the pager finishes at once.
		assertTrue(Robolectric.buildActivity(PagerSummaryActivity.class).setup().get().isFinishing());

		RenvorixApp app = (RenvorixApp) RuntimeEnvironment.getApplication();
		AccountManager accounts = AccountManager.get(app);
		// The manifest's authenticator, which the shadow account manager does not read.
		shadowOf(accounts).addAuthenticator("com.renvorix.android");
		Account account = new Account("tester", "com.renvorix.android");
		// The account is added with no password and no auth tokens, so the token holder gets an
		// account with nothing to sign requests with.
		accounts.addAccountExplicitly(account, null, null);
		// What the app's start does with the account it finds.
		app.getTokenHolder().setAccount(account);
		PagerSummaryActivity main = Robolectric.buildActivity(PagerSummaryActivity.class).setup().get();
		assertEquals(IntroActivity.class.getName(), started(main));
		assertTrue(main.isFinishing());
	}
}
