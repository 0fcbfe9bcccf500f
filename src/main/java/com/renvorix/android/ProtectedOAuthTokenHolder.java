package com.renvorix.android;

import android.accounts.AccountManager;

import com.bogdwellers.android.account.OAuthAccount;

/**
 * The signed-in account's OAuth credentials. The app's consumer key and secret are not part of
 * this source tree, so the holder signs with none; the access token is the account's token.
 */
public class ProtectedOAuthTokenHolder extends OAuthAccount {

	public ProtectedOAuthTokenHolder(AccountManager accountManager) {
		super(null, null, accountManager);
	}
}
