// Stand-in for Google Maps' BitmapDescriptor (Google Play services, not served): a marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	BitmapDescriptor() {}
}
