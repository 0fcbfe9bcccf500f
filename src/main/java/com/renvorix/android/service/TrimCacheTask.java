/*
 * Runs the cache store's enforceLimits off the main thread for CacheService. Then, on the main
 * thread, it stores the current time under PREF_LAST_TRIM_TIME, which isTrimDue reads, and stops
 * the service. Only the first store passed to execute is trimmed.
 */
package com.renvorix.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.bogdwellers.cache2.CacheStore;

class TrimCacheTask extends AsyncTask<CacheStore, Object, Void> {

	TrimCacheTask(CacheService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(CacheStore... params) {
		return trim(params);
	}

	@Override
	protected void onPostExecute(Void v) {
		onTrimFinished(v);
	}

	protected Void trim(CacheStore... params) {
		params[0].enforceLimits();
		return null;
	}

	protected void onTrimFinished(Void v) {
		Context appContext = service.getApplicationContext();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		Editor ed = prefs.edit();
		ed.putLong(CacheService.PREF_LAST_TRIM_TIME, System.currentTimeMillis());
		// The time is written before stopSelf, so the next isTrimDue check already sees this trim.
		ed.commit();
		service.stopSelf();
	}

	final CacheService service;
}
