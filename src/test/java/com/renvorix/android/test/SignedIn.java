package com.renvorix.android.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.renvorix.android.RenvorixApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Test support for the screens and services: the stub user signed in, and a
 * bounded wait for background work.
 */
public final class SignedIn {
	/** Signs in as the stub servers' user (stubs/data.json "me"). */
	public static RenvorixApp app() {
		RenvorixApp app = (RenvorixApp) RuntimeEnvironment.getApplication();
		AccountManager manager = AccountManager.get(app);
		Account account = new Account("tester", app.getPackageName());
		// The shadow needs an authenticator for the app's package before it accepts an account of
		// that type.
		shadowOf(manager).addAuthenticator(app.getPackageName());
		manager.addAccountExplicitly(account, null, null);
		// These match the stub servers' signed-in user.
		manager.setUserData(account, "user_id", "1");
		manager.setAuthToken(account, "oauth_token", "1-stubAccessToken");
		manager.setAuthToken(account, "oauth_token_secret", "stubAccessSecret");
		app.getTokenHolder().setAccount(account);
		// Runs work that setAccount posted before the test uses the app.
		ShadowLooper.idleMainLooper();
		return app;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked before the first sleep, so one that already holds returns at
		// once. A wait longer than ten seconds fails the test instead of hanging.
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}
}
