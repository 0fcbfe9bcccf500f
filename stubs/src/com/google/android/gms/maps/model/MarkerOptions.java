// Stand-in for Google Maps' MarkerOptions (Google Play services, not served): what a new marker looks like (the icon is not drawn).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private LatLng position;
	private boolean visible = true;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}

	public boolean isVisible() {
		return visible;
	}
}
