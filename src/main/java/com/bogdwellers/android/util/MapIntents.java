/*
 * Builds market details view intents and reads geo Uris into map types. parseLatLng and parseZoom
 * each read one part of a geo Uri. parseCameraPosition combines them, treating -1 from parseZoom
 * as no zoom and using the caller's default instead.
 */
package com.bogdwellers.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapIntents {
	// Helper methods ----------------------------------------------------------

	public static final Intent appMarketIntent(Context context) {
		return marketIntent(context.getPackageName());
	}

	public static final Intent marketIntent(String packageName) {
		// ACTION_VIEW on this market Uri opens the listing for packageName, which is appended
		// without encoding.
		Uri marketUri = Uri.parse("market://details?id=" + packageName);
		return new Intent(Intent.ACTION_VIEW, marketUri);
	}

	public static final LatLng parseLatLng(Uri geoUri) {
		final String scheme = geoUri.getScheme();
		if ("geo".equals(scheme)) {
			// geo:lat,lng is an opaque Uri, which has no host: the point is the part before the query.
			final String point = geoUri.getSchemeSpecificPart().split("\\?")[0];
			if (point != null) {
				// Without a comma the method returns null; for example, "52.1,4.3" has its comma
				// at index 4 and splits into 52.1 and 4.3.
				final int comma = point.indexOf(',');
				if (comma != -1) {
					try {
						final double lat =
								Double.parseDouble(point.substring(0, comma));
						final double lng =
								Double.parseDouble(point.substring(comma + 1, point.length()));
						return new LatLng(lat, lng);
					} catch(NumberFormatException e) {
						throw new IllegalArgumentException("Either latitude or longitude " +
								"could not be parsed as a double!", e);
					}
				}
			}
		}
		return null;
	}
	
	public static final float parseZoom(Uri geoUri) {
		final String scheme = geoUri.getScheme();
		if ("geo".equals(scheme)) {
			try {
				// An opaque Uri refuses getQueryParameter, so its query is read through a relative Uri.
				return Float.valueOf(Uri.parse("?" + geoUri.getEncodedQuery()).getQueryParameter("z"));
			} catch(NumberFormatException e) {
				throw new IllegalArgumentException("Zoom could not be parsed as a " +
						"float!", e);
			} catch(NullPointerException e) {
				// No zoom parameter given
			}
		}
		// -1 means no zoom: either the Uri is not a geo Uri or it has no z parameter.
		return -1f;
	}

	public static final CameraPosition parseCameraPosition(Uri geoUri,
			float defaultZoom) {
		CameraPosition ret = null;
		final LatLng latLng = parseLatLng(geoUri);
		if (latLng != null) {
			float zoom = parseZoom(geoUri);
			// A zoom of exactly -1 counts as absent and is replaced by defaultZoom.
			if (zoom == -1f)
				zoom = defaultZoom;
			// Tilt and bearing are fixed at 0.
			ret = new CameraPosition(latLng, zoom, 0, 0);
		}
		return ret;
	}
}
