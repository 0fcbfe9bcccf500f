/*
 * Event codes a camera tracker passes to its listener when the target, zoom or position moves past
 * a threshold.
 */
package com.bogdwellers.android.cluster;

public interface CameraEventListener {
	
	int ZOOM_CHANGE = 2, TARGET_CHANGE = 1, POSITION_CHANGE = 3;
	
	public void onCameraEvent(int value);
}
