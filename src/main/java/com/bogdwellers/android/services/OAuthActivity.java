/*
 * Runs an OAuth token exchange inside a WebView and finishes with RESULT_OK once an access token
 * is stored, or RESULT_CANCELED otherwise. onStart fetches a request token, and onSuccess saves it
 * and loads the subclass's authorize URL. OAuthWebViewClient spots the redirect to the local
 * callback, checks the token and starts accessTokenTask, whose result onSuccess hands to
 * storeAccessToken. A subclass must set requestTokenHolder, requestTokenProvider and
 * accessTokenProvider before calling super.onStart.
 */
package com.bogdwellers.android.services;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bogdwellers.oauth.OAuthTokenHolder;
import com.bogdwellers.android.LayoutIds;
import com.bogdwellers.android.ViewIds;
import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.QueryTask;
import com.bogdwellers.android.model.OAuthResourceProvider;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.ResultListener;

import java.util.Map;

public abstract class OAuthActivity extends Activity
implements ResultListener
{
	protected OAuthTokenHolder requestTokenHolder;
	
	protected OAuthResourceProvider requestTokenProvider;
	/**
	 * Package-private so OAuthWebViewClient can create and start this task and use webView.
	 */
	QueryTask accessTokenTask;
	WebView webView;
	private QueryTask requestTokenTask;
	private Boolean callbackConfirmed;
	protected OAuthResourceProvider accessTokenProvider;

	private WebViewClient webViewClient;
	
	public OAuthActivity()
	{
		// Created here but attached only in onCreate, after the layout holding webview is set.
		webViewClient = new OAuthWebViewClient(this);
	}
	
	protected abstract void storeAccessToken(Map accessToken);

	protected abstract String buildAuthorizeUrl(String requestToken);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.authorize);
		webView = (WebView) findViewById(ViewIds.webview);
		webView.setWebViewClient(webViewClient);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		if (requestTokenHolder == null || requestTokenProvider == null || accessTokenProvider == null)
			throw new IllegalStateException("Not properly configured before super call: requestTokenHolder, "
				+ "requestTokenProvider or accessTokenProvider is/are null!");
		
		//what uri shall we use, and how do we pass the request token?
		if (requestTokenTask == null)
		{
			// Must share the prefix OAuthWebViewClient.onLoadResource tests for, or the redirect
			// is never caught.
			requestTokenHolder.setCallback("http://127.0.0.1");
			Uri uri = requestTokenProvider.getQuerySpec().getUri();
			requestTokenTask = new QueryTask(requestTokenProvider);
			requestTokenTask.setListener(this);
			requestTokenTask.execute(uri);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}
	
	protected void cancelAuthorization()
	{
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	protected void failAuthorization()
	{
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ApiTask task, Response response)
	{
		// Tasks are told apart by identity, so a response from any other task is ignored.
		if (task == requestTokenTask)
		{
			Map map = (Map) response.getBody();
			
			if (map == null)
				cancelAuthorization();
			else
			{
				String token = (String) map.get("oauth_token");
				String secret = (String) map.get("oauth_token_secret");
				// Boolean.parseBoolean yields false for a missing or non-"true" value.
				callbackConfirmed = Boolean.parseBoolean((String) map.get("oauth_callback_confirmed"));
				requestTokenHolder.clearTokens();
				requestTokenHolder.setToken(token);
				requestTokenHolder.setTokenSecret(secret);
				String url = buildAuthorizeUrl(token);
				webView.loadUrl(url);
			}
		}
		else if (task == accessTokenTask)
		{
			Map map = (Map) response.getBody();
			if (map == null)
				failAuthorization();
			else
			{
				//Persist the user's token and secret
				storeAccessToken(map);
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onFailure(ApiTask task, Response response)
	{
		if (task == requestTokenTask)
			cancelAuthorization();
		else if (task == accessTokenTask)
			failAuthorization();
	}
}
