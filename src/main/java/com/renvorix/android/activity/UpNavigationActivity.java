package com.renvorix.android.activity;

import android.os.Bundle;
import android.view.MenuItem;

/**
 * Activity whose action-bar home button closes it.
 */
public class UpNavigationActivity extends BaseAdActivity {

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		android.support.v7.a.a_2 actionBar = h();
		actionBar.c( true );
		actionBar.b( true );
		actionBar.a( true );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		boolean result;
		int itemId = item.getItemId();
		if( itemId == android.R.id.home ) {
			finish();
			result = true;
		} else {
			result = super.onOptionsItemSelected( item );
		}
		return result;
	}
}
