package com.renvorix.android.activity;

import android.preference.Preference;

import com.bogdwellers.android.services.StoreApplication;

/**
 * Evicts one cache entry whenever its preference changes, so the next lookup builds it again.
 */
class PreferenceChangeHandler
		implements Preference.OnPreferenceChangeListener {

	private String key;
	private StoreApplication handler;

	public PreferenceChangeHandler( StoreApplication handler, String key ) {
		this.handler = handler;
		this.key = key;
	}

	@Override
	public boolean onPreferenceChange( Preference preference, Object newValue ) {
		handler.removeCached( key );
		// True lets the new preference value be saved.
		return true;
	}
}
