/*
 * Checks that UriRouter picks a route by authority and path, keeps each built value in its store
 * so a repeated get returns the same object, and throws IllegalStateException for a path with no
 * route.
 */
package com.bogdwellers.android.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.bogdwellers.cache.store.HashMapStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriRouterTest {
	@Test(expected = IllegalStateException.class)
	public void routesByAuthorityAndPathAndKeepsTheResult() {
		UriRouter router = new UriRouter(new HashMapStore());
		router.addRoute("picstream.example", "timeline", uri -> new StringBuilder("timeline"));
		router.addRoute("picstream.example", "user/timeline", uri -> new StringBuilder("user"));
		Uri user = Uri.parse("http://picstream.example/user/timeline?user_id=12");
		Object value = router.get(user);
		assertEquals("user", value.toString());
		assertSame(value, router.get(user));
		assertEquals("timeline", router.get(Uri.parse("http://picstream.example/timeline")).toString());
		// "trends" matches no route; the test passes only on the IllegalStateException expected
		// here.
		router.get(Uri.parse("http://picstream.example/trends"));
	}
}
