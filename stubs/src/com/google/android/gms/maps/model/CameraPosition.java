// Stand-in for Google Maps' CameraPosition (Google Play services, not served): target and zoom; tilt and bearing
// are taken and not kept.
package com.google.android.gms.maps.model;

public final class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
		this.target = target;
		this.zoom = zoom;
	}
}
