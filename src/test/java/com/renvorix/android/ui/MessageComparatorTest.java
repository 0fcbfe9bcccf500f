/*
 * One test of MessageComparator. It builds three messages at known coordinates, sets a custom
 * point, sorts with the comparator and expects the messages ordered by distance from that point.
 */
package com.renvorix.android.ui;

import static org.junit.Assert.assertEquals;

import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UPoint;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageComparatorTest {

	private static UMessage at(String id, double lat, double lon) {
		// Only the id, used for two of the arguments, and the position vary; every other argument
		// is null or 0.
		return new UMessage(null, null, id, id, null, 0, 0, null, null, new UPoint(lat, lon));
	}

	@Test
	public void distanceModeSortsByDistanceFromTheGivenPoint() {
		// From (52.37, 4.89), near is about 0.7 km away, mid about 35 km and far about 57 km,
		// using roughly 111 km per degree of latitude and 68 km per degree of longitude here.
		UMessage near = at("near", 52.37, 4.90), mid = at("mid", 52.09, 5.12), far = at("far", 51.92, 4.48);
		// The list starts as far, near, mid, so no element is already in its sorted place.
		List<UMessage> messages = Arrays.asList(far, near, mid);
		MessageComparator comparator = new MessageComparator(2, false);
		comparator.setCustomPoint(new LatLng(52.37, 4.89));
		messages.sort(comparator);
		assertEquals(Arrays.asList(near, mid, far), messages);
	}
}
