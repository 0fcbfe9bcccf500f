/*
 * Filters map camera changes into three coarser events: target moved, zoom changed, and position
 * moved by a zoom-dependent distance. Each kind keeps its own last reference value, which is
 * updated only when an event fires, so small changes add up until one crosses its threshold.
 */
package com.bogdwellers.android.cluster;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CameraTracker implements GoogleMap.OnCameraChangeListener {

	/**
	 * One-element array reused for the metre result of each distance call.
	 */
	private float[] distanceResult;
	
	private LatLng lastTarget;
	private float lastZoom;
	private LatLng lastPosition;
	
	private CameraEventListener listener;
	
	private int pixelThreshold;
	private float zoomThreshold;
	private float zoomBase;
	
	
	public CameraTracker(int pixelThreshold, float zoomThreshold, float zoomBase, CameraPosition startPosition) {
		this.pixelThreshold = pixelThreshold;
		this.zoomThreshold = zoomThreshold;
		this.zoomBase = zoomBase;
		this.lastTarget = startPosition.target;
		this.lastZoom = startPosition.zoom;
		this.lastPosition = startPosition.target;
		this.distanceResult = new float[1];
	}


	public void setListener(CameraEventListener listener) {
		this.listener = listener;
	}



	@Override
	public void onCameraChange(CameraPosition position) {
		float newZoom = position.zoom;
		LatLng newTarget = position.target;
		
		if (!newTarget.equals(lastTarget)) {
			Location.distanceBetween(lastTarget.latitude, lastTarget.longitude,
					newTarget.latitude, newTarget.longitude, distanceResult);
			// Metres between the last reported target and the new one are compared directly with
			// pixelThreshold.
			if (distanceResult[0] >= pixelThreshold) {
				lastTarget = newTarget;
				if (listener != null)
					listener.onCameraEvent(CameraEventListener.TARGET_CHANGE);
			}
		}
		if (newZoom != lastZoom) {
			// With zoomThreshold 0.5, a change from 10.0 to 10.3 fires nothing, while a later
			// change to 10.6 fires and becomes the new reference.
			if (Math.abs(lastZoom - newZoom) >= zoomThreshold) {
				lastZoom = newZoom;
				if (listener != null)
					listener.onCameraEvent(CameraEventListener.ZOOM_CHANGE);
			}
		}

		// compute threshold when zoomed out
		// multiply it by two each level down
		int threshold = (int)(pixelThreshold * Math.pow(2, zoomBase - newZoom + 1));

		// apply computed threshold
		Location.distanceBetween(lastPosition.latitude, lastPosition.longitude,
				newTarget.latitude, newTarget.longitude, distanceResult);
		if (distanceResult[0] >= threshold) {
			lastPosition = newTarget;
			if (listener != null)
				listener.onCameraEvent(CameraEventListener.POSITION_CHANGE);
		}
	}

}
