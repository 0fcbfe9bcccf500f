package com.renvorix.android.activity;

import android.preference.Preference;

import com.bogdwellers.android.services.StoreApplication;

/**
 * Evicts the named cache entries whenever its preference changes, so the next lookup builds them
 * again.
 */
class PreferenceChangeHandler
		implements Preference.OnPreferenceChangeListener {

	private String[] keys;
	private StoreApplication application;

	public PreferenceChangeHandler( StoreApplication application, String... keys ) {
		this.application = application;
		this.keys = keys;
	}

	@Override
	public boolean onPreferenceChange( Preference preference, Object newValue ) {
		for( String key : keys )
			application.removeCached( key );
		// True lets the new preference value be saved.
		return true;
	}
}
