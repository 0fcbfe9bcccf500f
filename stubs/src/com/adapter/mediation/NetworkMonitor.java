package com.adapter.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adapter.ads.internal.core.AdConfig;

/**
 * Stand-in for the Flurry SDK's network state: asks the ads core's context's ConnectivityManager.
 */
public final class NetworkMonitor {
	private static final NetworkMonitor instance = new NetworkMonitor();

	public static NetworkMonitor getInstance() {
		return instance;
	}

	public boolean isNetworkAvailable() {
		Context context = AdConfig.getInstance().getContext();
		if (context == null) {
			return false;
		}
		NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The network status sent with ad requests: 1 connected, 0 not.
	 */
	public int getStatus() {
		return isNetworkAvailable() ? 1 : 0;
	}
}
