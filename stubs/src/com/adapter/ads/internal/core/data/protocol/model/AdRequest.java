package com.adapter.ads.internal.core.data.protocol.model;

import android.location.Location;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry ad protocol's ad request: a record of the named fields, printed as such.
 */
public class AdRequest {
	private final Map fields;

	private AdRequest(Map fields) {
		this.fields = fields;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public void setAdSpaceName(String value) {
		fields.put("adSpaceName", value);
	}

	public void setFullscreen(Boolean value) {
		fields.put("fullscreen", value);
	}

	public void setAdSpaceLayout(AdSpaceLayout value) {
		fields.put("adSpaceLayout", value);
	}

	public void setTargetingOverride(Map value) {
		fields.put("targetingOverride", value);
	}

	@Override
	public String toString() {
		return "AdRequest" + fields;
	}

	public static class Builder {
		private final Map fields = new LinkedHashMap();

		private Builder set(String name, Object value) {
			fields.put(name, value);
			return this;
		}

		public Builder setApiKey(String value) { return set("apiKey", value); }
		public Builder setAdSpaceName(String value) { return set("adSpaceName", value); }
		public Builder setSessionId(long value) { return set("sessionId", value); }
		public Builder setReportedAdIds(List value) { return set("reportedAdIds", value); }
		public Builder setLocation(Location value) { return set("location", value); }
		public Builder setDeviceIds(Map value) { return set("deviceIds", value); }
		public Builder setAgentVersion(String value) { return set("agentVersion", value); }
		public Builder setBindings(List value) { return set("bindings", value); }
		public Builder setAdViewContainer(AdViewContainer value) { return set("adViewContainer", value); }
		public Builder setOsVersion(String value) { return set("osVersion", value); }
		public Builder setDevicePlatform(String value) { return set("devicePlatform", value); }
		public Builder setKeywords(Map value) { return set("keywords", value); }
		public Builder setTimezone(String value) { return set("timezone", value); }
		public Builder setTestMode(boolean value) { return set("testMode", value); }
		public Builder setNetworkStatus(int value) { return set("networkStatus", value); }
		public Builder setFrequencyCaps(List value) { return set("frequencyCaps", value); }
		public Builder setLocale(String value) { return set("locale", value); }
		public Builder setViewerTags(List value) { return set("viewerTags", value); }

		public AdRequest build() {
			return new AdRequest(new LinkedHashMap(fields));
		}
	}
}
