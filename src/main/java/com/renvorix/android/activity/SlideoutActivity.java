/*
 * Wraps the activity's content in a sliding switcher. In onCreate it takes the first child of the
 * window's decor view, moves it into a SlideoutSwitcher as the main view, and puts the switcher in
 * its place, with a content fragment as the first slider. The Up button slides to that fragment,
 * Back slides the main view back when it has moved, and opening events are passed on to the
 * fragment. onCreate does none of this once finish() has been called.
 */
package com.renvorix.android.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsoluteLayout;

import com.bogdwellers.android.widget.FragmentSlideout;
import com.bogdwellers.android.widget.SlideoutListener;
import com.bogdwellers.android.widget.SlideoutSwitcher;
import com.bogdwellers.android.widget.Slideout;
import com.renvorix.android.DimenIds;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.fragment.SlideoutFragment;

public abstract class SlideoutActivity extends BaseAdActivity
				implements SlideoutListener {

	private SlideoutSwitcher slideout;
	private SlideoutFragment contentFragment;
	private Slideout fragmentSlideout;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		if( !isFinishing() ) {
			slideout = (SlideoutSwitcher)getLayoutInflater().inflate(
					LayoutIds.slideout_switcher, null );
			slideout.setInterpolator(
					new AccelerateInterpolator( 0.5f ) );
			slideout.setOnSlideoutListener( this );

			FragmentManager fragmentManager = getSupportFragmentManager();
			Resources resources = getResources();
			contentFragment = new SlideoutFragment();
			fragmentSlideout = new FragmentSlideout( this, contentFragment, fragmentManager, false, false );
			DisplayMetrics metrics = resources.getDisplayMetrics();
			int contentOffset;
			if( resources.getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE ) {
				// In landscape the offset grows by the width-height difference, e.g. a 40 px
				// handle on a 1280x720 screen gives 40 + 1280 - 720 = 600.
				contentOffset = Math.round( resources.getDimensionPixelSize( DimenIds.slideout_handle_size )
										+ metrics.widthPixels - metrics.heightPixels );
			} else {
				contentOffset = resources.getDimensionPixelSize( DimenIds.slideout_handle_size );
			}
			// the offset leaves at most about 2.33 inches of the screen width uncovered
			int minOffset = metrics.widthPixels - Math.round( 2.33f * metrics.xdpi );
			// The larger value wins; with the numbers above 600 is kept over 534.
			contentOffset = Math.max( contentOffset, minOffset );
			// The slider and the fragment get the same offset, so the fragment's layout matches
			// the slide distance.
			fragmentSlideout.setEdgeOffset( contentOffset );
			contentFragment.setEdgeOffset( contentOffset );

			// first slide is content
			slideout.addSlider( fragmentSlideout );

			ViewGroup decorView = (ViewGroup)getWindow().getDecorView();
			// A view can have only one parent, so the content must be detached from the decor view
			// before the switcher can take it.
			View rootView = decorView.getChildAt(0);
			decorView.removeView( rootView );
			// Places the content at the top-left corner and fills the switcher.
			ViewGroup.LayoutParams params = new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.MATCH_PARENT,
					AbsoluteLayout.LayoutParams.MATCH_PARENT,
					0,
					0 );
			slideout.addView( rootView, params );
			slideout.setMainView( rootView );
			decorView.addView( slideout );

			// global back button (on action bar)
			android.support.v7.app.ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled( true );
		}
	}

	@Override
	public void onBackPressed() {
		if( slideout.isMainViewMoved() ) {
			slideout.slideBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
	}

	/**
	 * Does not call super, so the framework does not restore the window's saved view state here.
	 */
	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState ) {
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		boolean result;
		int itemId = item.getItemId();
		if( itemId == android.R.id.home ) {
			// Up opens the content slider instead of finishing the screen.
			slideout.slideTo( fragmentSlideout );
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	protected SlideoutSwitcher getSlideout() {
		return slideout;
	}

	// Slide listener
	/////////////////

	@Override
	public void onOpened( Slideout target ) {
		// Tells the content fragment the slide has finished opening, just as onOpening reports the
		// start.
		contentFragment.onSlideoutOpened();
	}

	@Override
	public void onOpening( Slideout target ) {
		contentFragment.onSlideoutOpening();
	}

	@Override
	public void onClosed( Slideout target ) {
	}

	@Override
	public void onClosing( Slideout target ) {
	}
}
