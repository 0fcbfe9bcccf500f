/*
 * Lets the Android account manager add the app's account type through a sign-in screen. Adding an
 * account returns an intent that opens TwitterAuthorizeActivity, and every other authenticator
 * request returns null. The context from the constructor is kept only to build that intent.
 */
package com.renvorix.android.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvorix.android.activity.TwitterAuthorizeActivity;

public class AccountAuthenticator extends AbstractAccountAuthenticator {

	public AccountAuthenticator(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * An Intent stored under KEY_INTENT tells the account manager to launch that activity instead
	 * of expecting a finished account in the result.
	 */
	private Bundle createAuthBundle() {
		Bundle result = new Bundle();
		result.putParcelable(AccountManager.KEY_INTENT, new Intent(context,
				TwitterAuthorizeActivity.class));
		return result;
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response,
			String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) {
		return createAuthBundle();
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response,
			Account account, Bundle options) {
		return null;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response,
			String accountType) {
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle options) {
		return null;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response,
			Account account, String[] features) {
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle options) {
		return null;
	}

	/**
	 * Set once in the constructor and read only by createAuthBundle.
	 */
	private Context context;
}
