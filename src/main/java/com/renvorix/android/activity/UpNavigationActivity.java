/*
 * Shows the Up button in the action bar and finishes the screen when it is pressed. All other menu
 * items go to the base class.
 */
package com.renvorix.android.activity;

import android.os.Bundle;
import android.view.MenuItem;

public class UpNavigationActivity extends BaseAdActivity {

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled( true );
		actionBar.setDisplayShowHomeEnabled( true );
		actionBar.setHomeButtonEnabled( true );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		boolean result;
		int itemId = item.getItemId();
		if( itemId == android.R.id.home ) {
			// Finishing returns to whatever screen launched this one.
			finish();
			result = true;
		} else {
			result = super.onOptionsItemSelected( item );
		}
		return result;
	}
}
