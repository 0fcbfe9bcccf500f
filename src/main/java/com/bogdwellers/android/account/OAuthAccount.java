/*
 * Keeps the OAuth token and token secret of one Android account in the inherited holder. When the
 * account changes, setAccount clears both values and starts two independent asynchronous
 * AccountManager.getAuthToken requests, one for each auth token type. Each callback stores its own
 * value and notifies the listener, so one switch can notify the listener twice, once per value, in
 * whichever order the results arrive. Until both callbacks have run, either value may still be
 * null.
 */
package com.bogdwellers.android.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import com.bogdwellers.oauth.OAuthTokenHolder;

import java.io.IOException;

public class OAuthAccount extends OAuthTokenHolder {
	private Account account;
	private AccountManager accountManager;
	/**
	 * Package-private and set from outside; each callback reads it when its result arrives.
	 */
	AccountListener listener;

	public OAuthAccount(final String key, final String secret,
			final AccountManager accountManager) {
		super(key, secret);
		this.accountManager = accountManager;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(final Account account) {
		// Passing the current account again keeps the stored values and skips the requests; null
		// always clears them.
		if (account == null || !account.equals(this.account)) {
			setToken(null);
			setTokenSecret(null);

			if (account != null) {
				// With no activity given, a result that needs user input carries an intent instead
				// of a token, so the value stays null and no notification is sent; a null handler
				// runs the callback on the main thread.
				accountManager.getAuthToken(account, "oauth_token", null, null,
						new AccountManagerCallback<Bundle>() {

							@Override
							public void run(final AccountManagerFuture<Bundle> future) {
								try {
									final Bundle result = future.getResult();
									final String token = result
											.getString(AccountManager.KEY_AUTHTOKEN);
									setToken(token);
									if (getToken() != null && listener != null)
										listener.onAuthenticated(OAuthAccount.this);
								} catch (final OperationCanceledException e) {
									// Failures surface as unchecked exceptions thrown from the
									// callback.
									throw new RuntimeException(e);
								} catch (final AuthenticatorException e) {
									throw new RuntimeException(e);
								} catch (final IOException e) {
									throw new RuntimeException(e);
								}
							}
						}, null);

				accountManager.getAuthToken(account, "oauth_token_secret", null, null,
						new AccountManagerCallback<Bundle>() {

							@Override
							public void run(final AccountManagerFuture<Bundle> future) {
								try {
									final Bundle result = future.getResult();
									final String tokenSecret = result
											.getString(AccountManager.KEY_AUTHTOKEN);
									setTokenSecret(tokenSecret);
									if (getTokenSecret() != null && listener != null)
										listener.onAuthenticated(OAuthAccount.this);
								} catch (final OperationCanceledException e) {
									throw new RuntimeException(e);
								} catch (final AuthenticatorException e) {
									throw new RuntimeException(e);
								} catch (final IOException e) {
									throw new RuntimeException(e);
								}
							}
						}, null);
			}
		}
		// Assigned after the requests are issued; both callbacks write into this same object.
		this.account = account;
	}
}
