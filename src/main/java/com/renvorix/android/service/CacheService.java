/*
 * Trims the external-storage cache in the background when the service is started with the
 * TrimCache action. Static helpers schedule, detect and cancel that start through a one-shot
 * AlarmManager alarm. Each helper rebuilds the same PendingIntent (request code 0, same intent),
 * so isTrimScheduled sees what scheduleTrim set and cancelTrim removes it. isTrimDue compares the
 * time TrimCacheTask stores under PREF_LAST_TRIM_TIME with a delay taken from resources. The
 * service stops itself when caching is off, or after the task finishes.
 */
package com.renvorix.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.bogdwellers.cache2.CacheStore;
import com.renvorix.android.IntegerIds;
import com.renvorix.android.RenvorixApp;

public class CacheService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if (TrimCache.equals(action)) {
				RenvorixApp app = (RenvorixApp) getApplication();
				CacheStore store = (CacheStore) app
						.getCached("ExternalStorage");
				if (store != null) {
					// The task runs enforceLimits off the main thread, and its onPostExecute
					// records the trim time and calls stopSelf.
					trimTask = new TrimCacheTask(this);
					trimTask.execute(store);
				} else {
					// caching is off: nothing to trim
					stopSelf();
				}
			}
		}
		// Because of START_NOT_STICKY, a killed process is not restarted just to redeliver this
		// start.
		return START_NOT_STICKY;
	}

	public static final boolean isTrimScheduled(Context context) {
		boolean result = false;
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null result
		// means a trim alarm is still pending.
		PendingIntent pending = PendingIntent.getService(context, 0,
				createTrimIntent(context), PendingIntent.FLAG_NO_CREATE);
		if (pending != null) {
			result = true;
		}
		return result;
	}

	public static final void scheduleTrim(Context context, long delay) {
		PendingIntent scheduleIntent = PendingIntent.getService(context, 0,
				createTrimIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC uses wall-clock time and does not wake the device; for example, a delay of 60000
		// fires about one minute from now.
		long firstTime = System.currentTimeMillis() + delay;
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC, firstTime, scheduleIntent);
	}

	public static final void cancelTrim(Context context) {
		PendingIntent scheduleIntent = PendingIntent.getService(context, 0,
				createTrimIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
		// The PendingIntent is cancelled as well as the alarm, so later FLAG_NO_CREATE lookups
		// return null and isTrimScheduled reports false.
		scheduleIntent.cancel();
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(scheduleIntent);
	}

	private static final Intent createTrimIntent(Context context) {
		Intent intent = new Intent(TrimCache, null, context,
				CacheService.class);
		return intent;
	}

	public static final boolean isTrimDue(Context context) {
		boolean result = false;
		Context appContext = context.getApplicationContext();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		long lastTime = prefs.getLong(PREF_LAST_TRIM_TIME, -1);
		// A stored -1 means no trim has been recorded yet. As a worked example, cache_trim_delay
		// 3600 gives 3,600,000 ms, so after a trim at time T a new trim is due once now passes T +
		// 3,600,000.
		if (lastTime == -1
				|| lastTime
						+ DateUtils.SECOND_IN_MILLIS
						* context.getResources().getInteger(
								IntegerIds.cache_trim_delay) < System
							.currentTimeMillis()) {
			result = true;
		}
		return result;
	}

	private TrimCacheTask trimTask;

	static final String PREF_LAST_TRIM_TIME = "lastTrimTime";

	/**
	 * The same action string builds the alarm intent and is matched in onStartCommand.
	 */
	public static final String TrimCache = "com.renvorix.android.intent.action.TrimCache";

}
