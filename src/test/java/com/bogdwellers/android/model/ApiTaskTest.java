/*
 * Robolectric test of one OAuth provider used by both QueryTask and RequestTask, each run by
 * execute with a single argument. A local HTTP server records each request's method and
 * Authorization header and answers with a form-encoded token pair. The test expects the query to
 * go out as a signed GET and the insert as a signed POST. Both parsed bodies must reach the
 * listener's onSuccess.
 */
package com.bogdwellers.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import com.bogdwellers.http.HttpStreamOpener;
import com.bogdwellers.oauth.OAuthTokenHolder;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiTaskTest {
	@Test
	public void signedQueryAndInsertRunFromASingleExecuteArgument() throws Exception {
		List<String> requests = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// For example "POST OAuth realm=..."; the header shows that the request was signed.
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
			// Form-encoded, so FormResponseHandler can read the body into a Map of token fields.
			byte[] body = "oauth_token=t1&oauth_token_secret=s1".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Uri endpoint = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/oauth/request_token");
			// Consumer key "ck" and secret "cs" sign every request; both request specs point at
			// the same local endpoint.
			OAuthResourceProvider provider = new OAuthResourceProvider(new HttpStreamOpener(), new OAuthTokenHolder("ck", "cs"),
					new RequestSpec(0, endpoint, "POST", null, null), new RequestSpec(0, endpoint, null), null, null) {};
			provider.setQueryHandler(new FormResponseHandler());
			provider.setInsertHandler(new FormResponseHandler());
			List<Response> results = new ArrayList<>();
			ResultListener listener = new ResultListener() {
				public void onSuccess(ApiTask task, Response result) {
					results.add(result);
				}
				public void onFailure(ApiTask task, Response result) {
					results.add(null);
				}
			};
			QueryTask query = new QueryTask(provider);
			query.setListener(listener);
			// The returned future's get blocks until the background work ends, with a 10 s limit.
			query.execute(endpoint).get(10, TimeUnit.SECONDS);
			RequestTask insert = new RequestTask(provider);
			insert.setListener(listener);
			// RequestTask takes a Uri with its ContentValues; empty values still produce a POST.
			insert.execute(new UriWithValues(endpoint, new ContentValues())).get(10, TimeUnit.SECONDS);
			// Listener callbacks are posted to the main looper, so it must be idled before results
			// is read.
			shadowOf(Looper.getMainLooper()).idle();

			// onFailure adds null, so a failed task would make the body casts below throw.
			assertEquals(2, results.size());
			assertEquals("t1", ((Map) results.get(0).getBody()).get("oauth_token"));
			assertEquals("s1", ((Map) results.get(1).getBody()).get("oauth_token_secret"));
			assertTrue(requests.get(0), requests.get(0).startsWith("GET OAuth realm="));
			assertTrue(requests.get(1), requests.get(1).startsWith("POST OAuth realm="));
			// The consumer key from the OAuthTokenHolder is expected in the signed header.
			assertTrue(requests.get(1), requests.get(1).contains("oauth_consumer_key=\"ck\""));
		} finally {
			server.stop(0);
		}
	}
}
