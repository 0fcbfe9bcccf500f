package com.renvorix.android.fragment;

import android.support.v4.app.Fragment;

/**
 * The side panel of the main screens. To be completed with the main screen (issue 7): so far only
 * what SlideoutActivity calls.
 */
public class SlideoutFragment extends Fragment {
	private int edgeOffset;

	public void setEdgeOffset(int edgeOffset) {
		this.edgeOffset = edgeOffset;
	}

	public void onSlideoutOpening() {
	}

	public void onSlideoutOpened() {
	}
}
