package com.renvorix.android.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.widget.Toast;

import com.bogdwellers.android.services.OAuthActivity;
import com.bogdwellers.android.social.twitter.AccessTokenRequest;
import com.bogdwellers.android.social.twitter.RequestToken;
import com.bogdwellers.oauth.OAuthTokenHolder;
import com.renvorix.android.ProtectedOAuthTokenHolder;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.StringIds;

import java.util.Map;

/**
 * Signs the user in with Twitter and keeps the access token and secret as the auth tokens of the
 * app's Android account, named after the screen name.
 */
public class TwitterAuthorizeActivity extends OAuthActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProtectedOAuthTokenHolder holder = ((RenvorixApp) getApplication()).getTokenHolder();
		requestTokenHolder = new OAuthTokenHolder(holder.getConsumerKey(), holder.getConsumerSecret());
		requestTokenProvider = new RequestToken(RenvorixApp.api, requestTokenHolder);
		accessTokenProvider = new AccessTokenRequest(RenvorixApp.api, requestTokenHolder);
	}

	@Override
	protected String buildAuthorizeUrl(String requestToken) {
		return "https://api.twitter.com/oauth/authorize?oauth_token=" + requestToken;
	}

	@Override
	protected void storeAccessToken(Map accessToken) {
		String token = (String) accessToken.get("oauth_token");
		String secret = (String) accessToken.get("oauth_token_secret");
		Account account = new Account((String) accessToken.get("screen_name"), getPackageName());
		Bundle userData = new Bundle();
		userData.putString(getString(StringIds.twitter_account_id), (String) accessToken.get("user_id"));

		AccountManager manager = AccountManager.get(this);
		manager.addAccountExplicitly(account, null, userData);
		manager.setAuthToken(account, "oauth_token", token);
		manager.setAuthToken(account, "oauth_token_secret", secret);

		((RenvorixApp) getApplication()).getTokenHolder().setAccount(account);
	}

	@Override
	protected void cancelAuthorization() {
		Toast.makeText(this, StringIds.text_error_init_authorization, Toast.LENGTH_LONG).show();
		super.cancelAuthorization();
	}

	@Override
	protected void failAuthorization() {
		Toast.makeText(this, StringIds.text_error_completing_authorization, Toast.LENGTH_LONG).show();
		super.failAuthorization();
	}
}
