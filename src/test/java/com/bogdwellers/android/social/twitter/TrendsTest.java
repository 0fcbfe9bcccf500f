/*
 * Asks TrendsClosest for the trends place nearest a latitude and longitude, then asks TrendsPlace
 * for that place's trends by its woeid, so the second request depends on the first answer.
 * @BeforeClass starts the StubServers once for the class.
 */
package com.bogdwellers.android.social.twitter;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.bogdwellers.android.social.twitter.entity.TrendPlace;
import com.bogdwellers.android.social.twitter.entity.TrendsWoeidResponse;
import com.bogdwellers.http.HttpStreamOpener;
import com.bogdwellers.oauth.OAuthTokenHolder;
import com.renvorix.android.test.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trends providers against the stand-in Twitter API (stubs/stub-server).
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsTest {

	@BeforeClass
	public static void startStubServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void closestPlaceAndItsTrendsComeFromTheApi() throws Exception {
		OAuthTokenHolder credentials = new OAuthTokenHolder("key", "secret", "1-stubAccessToken", "stubAccessSecret");
		TrendPlace[] places = (TrendPlace[]) new TrendsClosest(new HttpStreamOpener(), credentials)
				.doQuery(Uri.parse("https://api.twitter.com/1.1/trends/closest.json?lat=52.5&long=13.4")).getBody();
		assertEquals("Berlin", TrendPlace.convert(places[0]).getName());

		// The woeid of the first place goes into the id parameter, and exclude=hashtags is passed
		// along as a query parameter.
		TrendsWoeidResponse[] trends = (TrendsWoeidResponse[]) new TrendsPlace(new HttpStreamOpener(), credentials)
				.doQuery(Uri.parse("https://api.twitter.com/1.1/trends/place.json?exclude=hashtags&id=" + places[0].woeid))
				.getBody();
		// The answer must name the same woeid in its locations and list exactly two trends, in the
		// order asserted below.
		assertEquals(places[0].woeid, trends[0].locations[0].woeid);
		assertEquals(2, trends[0].trends.length);
		assertEquals("Kreuzberg", trends[0].trends[0].name);
		assertEquals("Streetart", trends[0].trends[1].name);
	}
}
