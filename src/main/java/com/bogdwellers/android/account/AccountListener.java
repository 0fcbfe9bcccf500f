package com.bogdwellers.android.account;

/**
 * Receives a notification for each credential of an OAuthAccount that arrives.
 */
public interface AccountListener {
	/**
	 * Fired each time the token or the token secret has been retrieved.
	 * 
	 * @param consumer the account whose token was retrieved
	 */
	void onAuthenticated(OAuthAccount consumer);
}
