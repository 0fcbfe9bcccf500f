/*
 * Reads a CameraPosition from a geo: Uri with MapIntents.parseCameraPosition. The latitude and
 * longitude give the target, the z query parameter gives the zoom, and the second argument is the
 * zoom used when z is missing, as in the second case. An http Uri gives null.
 */
package com.bogdwellers.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapIntentsTest {
	@Test
	public void readsTheCameraFromAGeoUri() {
		CameraPosition position = MapIntents.parseCameraPosition(Uri.parse("geo:52.1,4.3?z=12"), 5);
		assertEquals(new LatLng(52.1, 4.3), position.target);
		assertEquals(12f, position.zoom, 0);
		position = MapIntents.parseCameraPosition(Uri.parse("geo:-33.9,151.2"), 5);
		assertEquals(new LatLng(-33.9, 151.2), position.target);
		assertEquals(5f, position.zoom, 0);
		assertNull(MapIntents.parseCameraPosition(Uri.parse("http://example.com/52.1,4.3"), 5));
	}
}
