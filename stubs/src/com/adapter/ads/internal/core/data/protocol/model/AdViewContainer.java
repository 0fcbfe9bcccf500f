package com.adapter.ads.internal.core.data.protocol.model;

/**
 * Stand-in for the Flurry ad protocol's view container record: screen and view size in dp, and density.
 */
public class AdViewContainer {
	private final String text;

	private AdViewContainer(String text) {
		this.text = text;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return text;
	}

	public static class Builder {
		private int screenWidth, screenHeight, viewWidth, viewHeight;
		private float density;

		public Builder setScreenWidth(int value) { screenWidth = value; return this; }
		public Builder setScreenHeight(int value) { screenHeight = value; return this; }
		public Builder setViewWidth(int value) { viewWidth = value; return this; }
		public Builder setViewHeight(int value) { viewHeight = value; return this; }
		public Builder setDensity(float value) { density = value; return this; }

		public AdViewContainer build() {
			return new AdViewContainer("{screen=" + screenWidth + "x" + screenHeight + ", view=" + viewWidth + "x" + viewHeight + ", density=" + density + "}");
		}
	}
}
