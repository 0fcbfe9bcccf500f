package com.bogdwellers.android.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.bogdwellers.android.ViewIds;

/**
 * A Slideout whose content is a fragment added into a container with the ViewIds.main id.
 */
public class FragmentSlideout extends Slideout {
	
	private Fragment fragment;
	private FragmentManager fragmentManager;

	public FragmentSlideout(Context context, Fragment fragment, FragmentManager fragmentManager, 
			boolean isReverse, boolean isVertical) {
		
		super(context, isReverse, isVertical);
		
		this.fragment = fragment;
		this.fragmentManager = fragmentManager;
	}

	@Override
	protected void detachFragment() {
		// Each change starts its own transaction and commits it straight away.
		// The panel is shown as the main view slides away from it.
		FragmentTransaction ft = fragmentManager.beginTransaction();
	    ft.show(fragment);
	    ft.commit();
	}

	@Override
	protected void attachFragment() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.hide(fragment);
		ft.commit();
	}

	@Override
	protected void attachTo(SlideoutSwitcher switcher) {
		//create the dummy content view if necessary
		if (switcher.findViewById(ViewIds.main) == null) {
			FrameLayout container = new FrameLayout(switcher.getContext());
			container.setId(ViewIds.main);
			container.setLayoutParams(new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.MATCH_PARENT, 
					AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
			switcher.addView(container, 0);
		}
		//attach the fragment to the content view
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(ViewIds.main, fragment);
		ft.commit();
	}

}
