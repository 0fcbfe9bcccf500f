// Stand-in for Google Maps' Marker (Google Play services, not served): a marker kept in its map's list
// until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final List<Marker> map;
	private final LatLng position;
	private boolean visible;
	private final String title;

	/** Made by GoogleMap.addMarker, which passes its list of markers. */
	public Marker(List<Marker> map, MarkerOptions options) {
		this.map = map;
		position = options.getPosition();
		visible = options.isVisible();
		title = options.getTitle();
	}

	public String getTitle() {
		return title;
	}

	public void remove() {
		map.remove(this);
	}

	public LatLng getPosition() {
		return position;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
