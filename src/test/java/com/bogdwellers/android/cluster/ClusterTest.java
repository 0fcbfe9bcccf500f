/*
 * Robolectric tests of marker clustering on a GoogleMap. ClusterManager keeps at most a limit of
 * items, drops those farthest from the camera target and reports each one through onItemRemoved.
 * AsyncClusterManager places markers from an executor. CameraTracker turns camera moves into
 * events, and DistanceComparator orders markers by distance from a target. JUnit creates a new
 * instance for each test, so the map and the removed list start empty every time.
 */
package com.bogdwellers.android.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClusterTest {
	// about 0.1 km, 1.1 km and 11 km north of the first camera target
	static final LatLng TARGET = new LatLng(52, 4), A = new LatLng(52.001, 4), B = new LatLng(52.01, 4),
			C = new LatLng(52.1, 4);

	final GoogleMap map = new GoogleMap();
	/**
	 * Items in the order the manager reported them dropped.
	 */
	final List<Object> removed = new ArrayList<Object>();

	/**
	 * The anonymous subclass records dropped items and turns each item, which is a LatLng, into a
	 * marker at that position.
	 */
	ClusterManager manager(int limit) {
		return new ClusterManager(map, limit) {
			@Override
			public void onItemRemoved(Object item) {
				removed.add(item);
			}

			@Override
			public MarkerOptions createMarkerOptions(Object object) {
				return new MarkerOptions().position((LatLng) object);
			}
		};
	}

	void moveCamera(LatLng target, float zoom) {
		map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoom, 0, 0)));
	}

	Set<LatLng> markerPositions() {
		Set<LatLng> positions = new HashSet<LatLng>();
		for (Marker marker : map.getMarkers())
			positions.add(marker.getPosition());
		return positions;
	}

	@Test
	public void keepsTheItemsNearestTheCameraAndDropsTheRest() {
		moveCamera(TARGET, 10);
		ClusterManager manager = manager(2);
		// addAll counts all three as added even though C, the farthest from TARGET, is then
		// trimmed to meet the limit of 2.
		assertEquals(3, manager.addAll(Arrays.asList(C, A, B)));
		assertEquals(new HashSet<LatLng>(Arrays.asList(A, B)), markerPositions());
		assertEquals(Arrays.asList(C), removed);

		// after the camera moves to C, adding C again drops the item now farthest away
		moveCamera(C, 10);
		// Only C is new, so the count is 1; from C, A is about 11 km away and B about 10 km, so A
		// is the one dropped.
		assertEquals(1, manager.addAll(Arrays.asList(A, C)));
		assertEquals(new HashSet<LatLng>(Arrays.asList(B, C)), markerPositions());
		assertEquals(Arrays.asList(C, A), removed);

		assertTrue(manager.removeItem(B));
		assertFalse(manager.containsItem(B));
		assertEquals(new HashSet<LatLng>(Arrays.asList(C)), markerPositions());
		manager.setVisible(false);
		manager.addItem(A);
		// Marker A was added after setVisible(false) and is expected to start hidden like C.
		assertFalse(manager.getMarker(A).isVisible() || manager.getMarker(C).isVisible());
	}

	@Test
	public void aNegativeLimitKeepsEveryItem() {
		ClusterManager manager = manager(-1);
		assertEquals(3, manager.addAll(Arrays.asList(A, B, C)));
		assertEquals(3, map.getMarkers().size());
		// With a negative limit, trimming has nothing to remove and returns 0.
		assertEquals(0, manager.trimToLimit());
	}

	@Test
	public void asyncAddsReachTheMapThroughTheHandlerAndARefreshReplacesTheMarker() throws Exception {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 250, TimeUnit.MILLISECONDS,
				new PriorityBlockingQueue<Runnable>());
		AsyncClusterManager manager = new AsyncClusterManager(map, 5, executor, 0, 1) {
			@Override
			public void onItemRemoved(Object item) {}

			@Override
			public MarkerOptions createMarkerOptions(Object object) {
				return new MarkerOptions().position((LatLng) object);
			}
		};
		// An async add reports false at call time; the markers appear only after the executor and
		// then the main looper have run.
		assertFalse(manager.addItem(A));
		manager.addItem(B);
		drain(executor);
		assertEquals(new HashSet<LatLng>(Arrays.asList(A, B)), markerPositions());

		Marker old = manager.getMarker(A);
		assertTrue(manager.refreshItem(A));
		// C was never added, so it cannot be refreshed.
		assertFalse(manager.refreshItem(C));
		drain(executor);
		assertNotSame(old, manager.getMarker(A));
		assertEquals(2, map.getMarkers().size());
		// The refresh swapped A's marker: the old one left the map and the count stayed at 2.
		assertFalse(map.getMarkers().contains(old));
		executor.shutdown();
	}

	/**
	 * Polls until the executor has completed every task it was given, then idles the main looper
	 * so that work those tasks posted to it runs.
	 */
	static void drain(ThreadPoolExecutor executor) throws InterruptedException {
		while (executor.getCompletedTaskCount() < executor.getTaskCount())
			Thread.sleep(5);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cameraEventsFireOnceTheMoveIsPastAThresholdThatHalvesEachZoomLevelIn() {
		final List<Integer> events = new ArrayList<Integer>();
		CameraTracker tracker = new CameraTracker(1000, 1, 10, new CameraPosition(TARGET, 10, 0, 0));
		tracker.setListener(new CameraEventListener() {
			@Override
			public void onCameraEvent(int value) {
				events.add(value);
			}
		});
		map.setOnCameraChangeListener(tracker);
		// About 0.1 km and half a zoom level from the start: no event yet.
		moveCamera(A, 10.5f);
		assertEquals(0, events.size());
		// 1.1 km: past the 1 km target threshold but short of the 2 km position threshold at zoom 10
		moveCamera(B, 10);
		assertEquals(Arrays.asList(CameraEventListener.TARGET_CHANGE), events);
		// at zoom 12 the position threshold is 500 m
		moveCamera(B, 12);
		assertEquals(Arrays.asList(CameraEventListener.TARGET_CHANGE, CameraEventListener.ZOOM_CHANGE,
				CameraEventListener.POSITION_CHANGE), events);
	}

	@Test
	public void markersThatTieOnDistanceCompareAlikeWithAThird() {
		DistanceComparator comparator = new DistanceComparator();
		comparator.setTarget(TARGET);
		// about 0, 0.44 and 0.89 m north of the target
		Marker a = map.addMarker(new MarkerOptions().position(TARGET));
		Marker b = map.addMarker(new MarkerOptions().position(new LatLng(52.000004, 4)));
		Marker c = map.addMarker(new MarkerOptions().position(new LatLng(52.000008, 4)));
		// b lies about 0.44 m farther than a, yet they compare as equal.
		assertEquals(0, comparator.compare(a, b));
		// Because a and b tie, each must compare the same way with c; sorting with Java's own sort
		// can throw when a comparator breaks this rule.
		assertEquals(comparator.compare(b, c), comparator.compare(a, c));
	}
}
