package com.adapter.ads.internal.core.data.protocol.model;

/**
 * Stand-in for the Flurry ad protocol's ad space layout record: only the format.
 */
public class AdSpaceLayout {
	private final String format;

	private AdSpaceLayout(String format) {
		this.format = format;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return "{format=" + format + "}";
	}

	public static class Builder {
		private String format;

		public Builder setFormat(String value) {
			format = value;
			return this;
		}

		public AdSpaceLayout build() {
			return new AdSpaceLayout(format);
		}
	}
}
