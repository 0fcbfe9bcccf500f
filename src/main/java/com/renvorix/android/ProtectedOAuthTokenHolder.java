package com.renvorix.android;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.bogdwellers.android.account.OAuthAccount;

/**
 * The signed-in account's OAuth credentials. The app's consumer key and secret are not part of
 * this source tree, so the holder signs with none; the access token is the account's token.
 */
public class ProtectedOAuthTokenHolder extends OAuthAccount {
	/**
	 * Kept here as well, for peekAuthToken in setAccount.
	 */
	private AccountManager accountManager;

	public ProtectedOAuthTokenHolder(AccountManager accountManager) {
		super(null, null, accountManager);
		this.accountManager = accountManager;
	}

	/**
	 * Also takes the tokens the account already holds at once, so a screen opened right after
	 * does not find them missing while the fetches run.
	 */
	@Override
	public void setAccount(Account account) {
		super.setAccount(account);
		if (account != null) {
			// peekAuthToken returns only a cached token, or null, and never prompts; a missing
			// token is set as null.
			setToken(accountManager.peekAuthToken(account, "oauth_token"));
			setTokenSecret(accountManager.peekAuthToken(account, "oauth_token_secret"));
		}
	}
}
