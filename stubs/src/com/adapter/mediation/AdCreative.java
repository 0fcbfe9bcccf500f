package com.adapter.mediation;

/**
 * Stand-in for the Flurry SDK's creative of a network ad: its size.
 */
public class AdCreative {
	private final int width;
	private final int height;

	public AdCreative(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
