package com.adapter.ads.internal.core;

import android.content.Context;
import android.location.Location;

import com.adapter.ads.AdListener;
import com.adapter.ads.internal.core.data.protocol.model.AdTracker;
import com.adapter.mediation.AdController;
import com.adapter.mediation.AdEvent;
import com.adapter.mediation.AdSpaceManager;
import com.adapter.mediation.BannerAdController;
import com.adapter.mediation.NetworkMonitor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry SDK's ads core: one per process, holding the application context, the listener and
 * the ad-space manager. Ad units become banner controllers; the request fields are empty, and no statistics,
 * tracking or events are kept.
 */
public class AdConfig {
	private static AdConfig instance;

	private final AdSpaceManager adSpaceManager = new AdSpaceManager(this);
	private final SessionStats sessionStats = new SessionStats();
	private Context context;
	private AdListener adListener;

	public static synchronized AdConfig getInstance() {
		if (instance == null) {
			instance = new AdConfig();
		}
		return instance;
	}

	/**
	 * Ads stay off until initialize() gave the core a context.
	 */
	public static boolean isDisabled() {
		return getInstance().context == null;
	}

	public void initialize(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	public AdSpaceManager getAdSpaceManager() {
		return adSpaceManager;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isPrerenderEnabled() {
		return true;
	}

	public AdController createAdController(Context context, AdTracker adUnit) {
		return new BannerAdController(adUnit);
	}

	public void trackAdDisplay(Context context, AdTracker adUnit, AdController controller) {
	}

	public void reportCacheHit() {
	}

	public void reportCacheMiss() {
	}

	public SessionStats getSessionStats() {
		return sessionStats;
	}

	public Object getEventHandler() {
		return null;
	}

	public void handleEvent(AdEvent event, Object handler, int depth) {
	}

	public String getAdServerUrl() {
		return null;
	}

	public String getApiKey() {
		return null;
	}

	public long getSessionId() {
		return 0L;
	}

	public List getReportedAdIds() {
		return Collections.emptyList();
	}

	public List getFrequencyCaps() {
		return Collections.emptyList();
	}

	public boolean isViewerMode() {
		return false;
	}

	public String getViewerId() {
		return null;
	}

	public Location getLocation() {
		return null;
	}

	public Map getDeviceIds() {
		return Collections.emptyMap();
	}

	public List getBindings() {
		return Collections.emptyList();
	}

	public String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public String getDevicePlatform() {
		return "Android";
	}

	public Map getKeywords() {
		return Collections.emptyMap();
	}

	public String getTimezone() {
		return java.util.TimeZone.getDefault().getID();
	}

	public NetworkMonitor getNetworkInfo() {
		return NetworkMonitor.getInstance();
	}

	public boolean hasTargetingOverride() {
		return false;
	}

	public Map getTargetingOverride() {
		return null;
	}

	public static class SessionStats {
		public void onAdRequest() {
		}
	}
}
