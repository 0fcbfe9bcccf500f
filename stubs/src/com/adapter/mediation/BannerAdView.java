package com.adapter.mediation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the Flurry SDK's banner view: the view a shown banner takes in its container. It draws nothing.
 */
public class BannerAdView extends FrameLayout {
	private final ViewGroup viewGroup;

	public BannerAdView(Context context, ViewGroup viewGroup) {
		super(context);
		this.viewGroup = viewGroup;
	}

	public ViewGroup getViewGroup() {
		return viewGroup;
	}

	public void release() {
	}
}
