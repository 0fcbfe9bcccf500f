package com.adapter.ads.internal.core.data.protocol.model;

/**
 * Stand-in for the Flurry ad protocol's ad frame: how it binds (1: its display URL is downloaded before the ad is
 * ready), that URL, and the ad's GUID.
 */
public class AdFrame {
	private final Integer bindingType;
	private final CharSequence displayUrl;
	private final CharSequence adGuid;

	public AdFrame(Integer bindingType, CharSequence displayUrl, CharSequence adGuid) {
		this.bindingType = bindingType;
		this.displayUrl = displayUrl;
		this.adGuid = adGuid;
	}

	public Integer getBindingType() {
		return bindingType;
	}

	public CharSequence getDisplayUrl() {
		return displayUrl;
	}

	public CharSequence getAdGuid() {
		return adGuid;
	}
}
