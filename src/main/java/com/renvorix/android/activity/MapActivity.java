/*
 * Opens a map centred on the given message's place and asks the shared nearby-search feed for
 * pictures within RADIUS of it. Every message seen so far is kept in one set and handed to the
 * marker adapter whenever a feed loads or the camera moves. The interactive toggle decides whether
 * camera moves also load new places. onPause cancels the feeds and detaches the listeners, and
 * onResume reattaches them and restarts any feed that is still empty.
 */
package com.renvorix.android.activity;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.bogdwellers.android.cluster.CameraEventListener;
import com.bogdwellers.android.cluster.CameraTracker;
import com.bogdwellers.android.loader.HandlerDispatcher;
import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.services.ImageLoadTask;
import com.bogdwellers.android.services.TaskListener;
import com.bogdwellers.android.social.entity.UImage;
import com.bogdwellers.android.social.entity.UMessage;
import com.bogdwellers.android.social.entity.UPoint;
import com.bogdwellers.android.util.LocationUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.MenuIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.SearchRequestManager;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;
import com.renvorix.android.source.ResourceLoader;
import com.renvorix.android.ui.MapMarkerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows the place of the message given as "message" and the pictures posted near it, each as a
 * marker with its picture. The markers kept are those nearest the camera; in interactive mode,
 * moving the map also loads the pictures around its new centre. A tapped marker opens the pager
 * on the map's messages, nearest the tapped one first.
 */
public class MapActivity extends UpNavigationActivity implements GoogleMap.OnMarkerClickListener,
		TaskListener, CameraEventListener, CompoundButton.OnCheckedChangeListener {

	private static final float ZOOM = 12;
	/** km around a place, as in the nearby search of the main screen */
	private static final int RADIUS = 10;
	/** one page of a nearby search */
	private static final int MAX_MARKERS = 50;

	private GoogleMap map;
	private MapMarkerAdapter adapter;
	private ThreadedLoader bitmapStore;
	private HandlerDispatcher bitmapListener;
	private ResourceLoader feedStore;
	/**
	 * Every nearby feed this screen has asked for, one per place it loaded; the same instances can
	 * be held by other screens.
	 */
	private List<SearchRequestManager> feeds = new ArrayList<SearchRequestManager>();
	/**
	 * Insertion order is kept, and a message equal to one already held is not added again.
	 */
	private Set<UMessage> messages = new LinkedHashSet<UMessage>();
	private boolean interactive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_map);
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.map)).getMap();
		// Without a map, the screen shows a toast and closes; the return keeps the rest of
		// onCreate from using a null map.
		if (map == null) {
			Toast.makeText(this, StringIds.text_map_not_supported, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		setTitle(StringIds.text_pictures_nearby);
		RenvorixApp app = (RenvorixApp) getApplication();
		bitmapStore = (ThreadedLoader) app.getCached("BitmapStore");
		feedStore = (ResourceLoader) app.getCached("feedStore");
		adapter = new MapMarkerAdapter(map, MAX_MARKERS, bitmapStore, getResources());
		bitmapListener = new HandlerDispatcher(adapter);

		// The caller must put a message with a place under "message"; its point is used directly
		// below.
		UMessage message = (UMessage) getIntent().getParcelableExtra("message");
		UPoint point = message.getPoint();
		map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
				new LatLng(point.getLatitude(), point.getLongitude()), ZOOM, 0, 0)));
		// The current-location marker goes straight onto the map, not through the adapter, so
		// onMarkerClick finds no item for it.
		Location here = LocationUtils.lastKnownLocation((LocationManager) getSystemService(LOCATION_SERVICE));
		if (here != null)
			map.addMarker(new MarkerOptions().position(new LatLng(here.getLatitude(), here.getLongitude()))
					.title(getString(StringIds.text_current_location)));
		// Puts the given message on the map at once, before any nearby page arrives.
		show(Collections.singletonList(message));

		CameraTracker tracker = new CameraTracker(1000, 1, ZOOM, map.getCameraPosition());
		tracker.setListener(this);
		map.setOnCameraChangeListener(tracker);
		map.setOnMarkerClickListener(this);
		((CompoundButton) findViewById(ViewIds.map_controls)).setOnCheckedChangeListener(this);
		// Also sets this screen as the feed's listener, so its pages reach onLoaded.
		loadNearby(point.getLatitude(), point.getLongitude());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Bitmap results are delivered through the dispatcher to the adapter only while the screen
		// is resumed.
		bitmapStore.setListener(bitmapListener);
		for (SearchRequestManager feed : feeds) {
			feed.setListener(this);
			// A feed that already has results is not reloaded; startSearch also does nothing while
			// a search is running, so the search started in onCreate is not repeated here.
			if (feed.isResultsEmpty())
				feed.startSearch();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		bitmapStore.setListener(null);
		// Drops the bitmap loads still waiting, since there is no listener to take them while
		// paused.
		bitmapStore.clearPending();
		// the feeds are shared with other screens: they stop loading for this one
		for (SearchRequestManager feed : feeds) {
			feed.cancelAll();
			feed.setListener(null);
		}
	}

	/**
	 * Puts the pictures posted within RADIUS of the place on the map, loading them when the feed
	 * has none yet.
	 */
	private void loadNearby(double lat, double lon) {
		// The feed store gives the feed for this centre and radius; a feed that has already been
		// loaded arrives with its results.
		SearchRequestManager feed = (SearchRequestManager) feedStore.get(RenvorixUris.searchNearby(lat, lon, RADIUS));
		// The same feed can come back when the camera returns to a place, and this check keeps it
		// listed only once.
		if (!feeds.contains(feed))
			feeds.add(feed);
		feed.setListener(this);
		// An empty feed starts a search that ends in onLoaded; a feed with results is shown at
		// once.
		if (feed.isResultsEmpty())
			feed.startSearch();
		else
			show(feed.getResults());
	}

	/**
	 * Adds the messages that have a place and a picture (MapMarkerAdapter makes its icons from
	 * pictures) and puts every known message back on the map, keeping those nearest the camera.
	 */
	private void show(List<UMessage> found) {
		// Messages without a point or an image link are dropped here, so they never reach the
		// adapter.
		for (UMessage message : found)
			if (message.getPoint() != null && UMessage.getLinkOfType(message, UImage.class) != null)
				messages.add(message);
		adapter.addAll(messages);
	}

	@Override
	public void onCameraEvent(int value) {
		// The adapter gets all known messages again, so it can choose those nearest the new camera
		// position.
		if (value == CameraEventListener.POSITION_CHANGE) {
			adapter.addAll(messages);
			if (interactive) {
				LatLng target = map.getCameraPosition().target;
				loadNearby(target.latitude, target.longitude);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Only affects later camera moves; turning it on does not load the current centre.
		interactive = checked;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Object message = adapter.getItem(marker);
		// Returning false for a marker with no item, such as the current location, leaves the
		// map's default handling.
		if (message == null)
			return false;
		// Each entry is a marker, mapped back to its message so the pager gets messages.
		List near = adapter.getItemsNear(marker.getPosition(), null);
		List shown = new ArrayList(near.size());
		for (Object m : near)
			shown.add(adapter.getItem((Marker) m));
		// The pager reads its messages from this static field instead of from the intent.
		UMessagePagerActivity.sharedMessages = shown;
		Intent intent = new Intent(this, UMessagePagerActivity.class);
		// The tapped message's position in that list is the page the pager opens on.
		intent.putExtra("page", shown.indexOf(message));
		startActivity(intent);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.map_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		int type;
		// Maps the four menu ids to map types; any other id goes to the superclass.
		if (id == ViewIds.normal)
			type = GoogleMap.MAP_TYPE_NORMAL;
		else if (id == ViewIds.hybrid)
			type = GoogleMap.MAP_TYPE_HYBRID;
		else if (id == ViewIds.satellite)
			type = GoogleMap.MAP_TYPE_SATELLITE;
		else if (id == ViewIds.terrain)
			type = GoogleMap.MAP_TYPE_TERRAIN;
		else
			return super.onOptionsItemSelected(item);
		map.setMapType(type);
		// Marks the chosen type in the menu.
		item.setChecked(true);
		return true;
	}

	/**
	 * Only loaded pages matter to this screen, so start, done and not-found need no action.
	 */
	@Override
	public void onStarted(ImageLoadTask task) {
	}

	@Override
	public void onDone(ImageLoadTask task) {
	}

	@Override
	public void onNotFound(ImageLoadTask task) {
	}

	@Override
	public void onLoaded(ImageLoadTask task, Object value) {
		// Gathers the results of every feed, not only the one that loaded; show drops messages the
		// set already holds.
		List<UMessage> found = new ArrayList<UMessage>();
		for (SearchRequestManager feed : feeds)
			found.addAll(feed.getResults());
		show(found);
	}
}
