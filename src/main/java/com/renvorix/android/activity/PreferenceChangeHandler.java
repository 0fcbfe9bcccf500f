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
	private StoreApplication handler;

	public PreferenceChangeHandler( StoreApplication handler, String... keys ) {
		this.handler = handler;
		this.keys = keys;
	}

	@Override
	public boolean onPreferenceChange( Preference preference, Object newValue ) {
		for( String key : keys )
			handler.removeCached( key );
		// True lets the new preference value be saved.
		return true;
	}
}
