package com.renvorix.android;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bogdwellers.android.ViewIds;
import com.renvorix.android.test.SignedIn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plays the host's part of signing in: the sign-in screen's WebView loads nothing under
 * Robolectric, so this reads the page it was sent to, approves there as the person would, and
 * hands the WebView's client the callback the stand-in redirects to.
 */
public class SignInHost {

	/**
	 * The text of the page the sign-in screen shows.
	 */
	public static String page(WebView webView) throws Exception {
		// The WebView may be asked for its URL only after setup, so this waits for that.
		SignedIn.await(() -> shadowOf(webView).getLastLoadedUrl() != null);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
		try (InputStream in = page.getInputStream()) {
			// Tags become spaces so that the words on either side of a tag do not run together.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ").trim();
		}
	}

	/**
	 * Approves on the page the WebView of the activity shows, and lets the WebView see the
	 * callback.
	 */
	public static void approve(android.app.Activity activity) throws Exception {
		WebView webView = (WebView) activity.findViewById(ViewIds.webview);
		// This is called for its wait on the loaded URL; the page text is not needed here.
		page(webView);
		URL url = new URL(shadowOf(webView).getLastLoadedUrl());
		HttpURLConnection approval = (HttpURLConnection) url.openConnection();
		// The callback is read from the Location header of the redirect itself, so the redirect
		// must not be followed.
		approval.setInstanceFollowRedirects(false);
		approval.setDoOutput(true);
		try (OutputStream out = approval.getOutputStream()) {
			// The approval is posted with the page URL's own query, carrying the same parameters
			// the page was opened with.
			out.write(url.getQuery().getBytes(StandardCharsets.UTF_8));
		}
		String callback = approval.getHeaderField("Location");
		approval.disconnect();
		if (callback == null)
			throw new IOException("no callback: " + approval.getResponseCode());
		// The WebView's client receives the callback as if the WebView had reached it.
		shadowOf(webView).getWebViewClient().onLoadResource(webView, callback);
	}
}
