/*
 * Tests the map screen opened for tweet 1001, which is first fetched through the app's
 * nearby-search feed around CANALS. Helpers reach the GoogleMap of the map fragment and read its
 * markers, either as a set of positions or looked up by exact position. The tests cover the camera
 * target and markers, including a current-location marker from a seeded GPS fix. They also cover
 * the map-type menu items, camera moves with the interactive mode off and on, and the marker tap
 * that opens the message pager over a static list of messages.
 */
package com.renvorix.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.bogdwellers.android.social.entity.UMessage;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.SearchRequestManager;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.source.ResourceLoader;
import com.renvorix.android.test.StubServers;
import com.renvorix.android.test.SignedIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The map of a message's place: its marker and the pictures around it (the stand-in API's nearby
 * search finds tweets 1001 and 1008 in Amsterdam, 1005 in London), map types, camera moves and
 * marker taps.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
	/**
	 * Markers are matched with LatLng equality, so these coordinates must be exact: CANALS is
	 * 1001's place, CAT is 1008's, BEACH is London's, and PARK is only a place to move the camera
	 * to.
	 */
	static final LatLng CANALS = new LatLng(52.3702, 4.8952), CAT = new LatLng(52.3676, 4.9041),
			BEACH = new LatLng(51.5074, -0.1278), PARK = new LatLng(40.7829, -73.9654);

	private RenvorixApp app;

	@BeforeClass
	public static void servers() throws Exception {
		StubServers.start();
	}

	@Before
	public void signIn() {
		app = SignedIn.app();
	}

	/** Tweet 1001 as the nearby search around its place gives it. */
	private UMessage canals() throws Exception {
		// The nearby search with radius 10 comes from the app's feedStore cache, and starting it
		// and waiting for results yields the messages to pick 1001 from.
		final SearchRequestManager feed = (SearchRequestManager) ((ResourceLoader) app.getCached("feedStore"))
				.get(RenvorixUris.searchNearby(CANALS.latitude, CANALS.longitude, 10));
		feed.startSearch();
		SignedIn.await(() -> !feed.isResultsEmpty());
		for (UMessage message : feed.getResults())
			if (message.getId().equals("1001"))
				return message;
		throw new AssertionError("no tweet 1001");
	}

	private MapActivity open() throws Exception {
		// The message is passed to the activity as a Parcelable extra.
		Intent intent = new Intent(app, MapActivity.class).putExtra("message", (android.os.Parcelable) canals());
		return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
	}

	private static GoogleMap map(MapActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.map)).getMap();
	}

	private static Set<LatLng> positions(GoogleMap map) {
		Set<LatLng> positions = new HashSet<LatLng>();
		for (Marker marker : map.getMarkers())
			positions.add(marker.getPosition());
		return positions;
	}

	private static Marker markerAt(GoogleMap map, LatLng position) {
		for (Marker marker : map.getMarkers())
			if (marker.getPosition().equals(position))
				return marker;
		// Returns null when no marker sits exactly at the position.
		return null;
	}

	@Test
	public void theMessagesMarkerIsAtItsPointWithThePicturesAroundAndTheCurrentLocation() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(52.0);
		here.setLongitude(4.3);
		// Seeds a last known GPS fix so the map adds a current-location marker at 52.0, 4.3.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		final GoogleMap map = map(open());
		assertEquals(CANALS, map.getCameraPosition().target);
		SignedIn.await(() -> positions(map).containsAll(Arrays.asList(CANALS, CAT)));
		assertEquals(app.getString(StringIds.text_current_location), markerAt(map, new LatLng(52.0, 4.3)).getTitle());
		// Three markers: the message's, CAT's and the current location's.
		assertEquals(3, map.getMarkers().size());
	}

	@Test
	public void aMapTypeFromTheMenuIsApplied() throws Exception {
		MapActivity activity = open();
		assertTrue(shadowOf(activity).clickMenuItem(ViewIds.satellite));
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(activity).getMapType());
		assertTrue(shadowOf(activity).clickMenuItem(ViewIds.terrain));
		assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map(activity).getMapType());
	}

	@Test
	public void movingTheMapLoadsThePicturesAroundItsCentreOnlyInInteractiveMode() throws Exception {
		MapActivity activity = open();
		final GoogleMap map = map(activity);
		// With no location seeded, two markers show: CANALS and CAT.
		SignedIn.await(() -> map.getMarkers().size() == 2);
		map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(PARK, 12, 0, 0)));
		// The sleep and the idle give any load the move might trigger time to finish, yet the
		// count must stay at 2 while interactive mode is off.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, map.getMarkers().size());

		((CheckBox) activity.findViewById(ViewIds.map_controls)).performClick();
		// With the map_controls checkbox turning interactive mode on, a move to BEACH loads the
		// pictures there and adds their marker.
		map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(BEACH, 12, 0, 0)));
		SignedIn.await(() -> positions(map).containsAll(Arrays.asList(CANALS, CAT, BEACH)));
	}

	@Test
	public void aMarkerTapOpensThePagerOnTheMapsMessagesTheTappedOneFirst() throws Exception {
		MapActivity activity = open();
		final GoogleMap map = map(activity);
		SignedIn.await(() -> map.getMarkers().size() == 2);
		assertTrue(map.click(markerAt(map, CAT)));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(UMessagePagerActivity.class.getName(), started.getComponent().getClassName());
		// The messages come through a static field rather than the intent, with the tapped message
		// first and "page" set to 0.
		List shown = UMessagePagerActivity.sharedMessages;
		assertEquals(0, started.getIntExtra("page", -1));
		assertEquals("1008", ((UMessage) shown.get(0)).getId());
		assertEquals("1001", ((UMessage) shown.get(1)).getId());
		assertEquals(2, shown.size());
		// Building the pager from the started intent must neither finish it nor show any message
		// beyond the two shared ones.
		UMessagePagerActivity pager = Robolectric.buildActivity(UMessagePagerActivity.class, started).setup().get();
		assertFalse(pager.isFinishing());
		assertEquals(2, ((ViewPager) pager.findViewById(ViewIds.pager)).getAdapter().getCount());
	}
}
