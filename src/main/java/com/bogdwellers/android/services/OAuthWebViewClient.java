/*
 * Watches the WebView's resource loads for the local callback address and turns it into the
 * access-token request, or fails the activity. Returning false from shouldOverrideUrlLoading lets
 * the WebView follow the redirect itself, so onLoadResource sees it.
 */
package com.bogdwellers.android.services;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bogdwellers.android.model.QueryTask;
import com.bogdwellers.util.UrlUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

class OAuthWebViewClient extends WebViewClient
{
	final OAuthActivity activity;
	
	OAuthWebViewClient(OAuthActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
	
	@Override
	public void onLoadResource(WebView view, String url)
	{
		// A prefix test, so the callback also matches with a port or path after the host.
		if (url.startsWith("http://127.0.0.1"))
		{
			//Avoid further loading
			activity.webView.loadUrl("about:blank");

			URL currentUrl;
			try {
				currentUrl = new URL(url);
				String query = currentUrl.getQuery();
				if (query != null)
				{
					Map queries = UrlUtils.parseQuery(query, "&", "=");
					String token = (String) queries.get("oauth_token");
					String verifier = (String) queries.get("oauth_verifier");
					// For a callback query oauth_token=abc&oauth_verifier=xyz with held token abc,
					// xyz is set as the verifier; any other or missing token fails.
					if (token == null || !token.equals(activity.requestTokenHolder.getToken()))
						activity.failAuthorization();
					else
					{
						// Now exchange the userapproved request token for an access token:
						activity.requestTokenHolder.setVerifier(verifier);
						Uri uri = activity.accessTokenProvider.getQuerySpec().getUri();
						activity.accessTokenTask = new QueryTask(activity.accessTokenProvider);
						activity.accessTokenTask.setListener(activity);
						activity.accessTokenTask.execute(uri);
					}
				}
				else
					activity.failAuthorization();
			} catch (MalformedURLException murle) {
				// Do nothing
			}
		}
	}
}
