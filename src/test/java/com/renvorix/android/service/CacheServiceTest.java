/*
 * Two Robolectric tests of the cache trim around screen state. The first sets a 1 MiB cache limit
 * and fills the "ExternalStorage" FileCache past it. It then turns the screen off, starts
 * CacheService with the alarm that this schedules, and waits until the service stops itself. The
 * second only checks that screen-on cancels what screen-off scheduled.
 */
package com.renvorix.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.bogdwellers.cache2.FileCache;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.StringIds;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Cache trimming: the screen turning off schedules CacheService, which trims the disk cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {

	/** The trim alarm's intent, or null when none is scheduled. */
	private static Intent trimAlarm(Context context) {
		// The shadow lists the alarms the code under test set on the real AlarmManager, each with
		// its PendingIntent.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// A PendingIntent does not expose its Intent, so the shadow's saved copy is the only
			// way to read the action.
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (CacheService.TrimCache.equals(intent.getAction()))
				return intent;
		}
		// Callers get null when no alarm carries the CacheService.TrimCache action.
		return null;
	}

	@Test
	public void screenOffTrimBringsTheDiskCacheUnderItsLimit() throws Exception {
		RenvorixApp app = (RenvorixApp) RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putInt(app.getString(StringIds.pref_maximum_cache_size), 1).commit(); // 1 MiB
		FileCache disk = (FileCache) app.getCached("ExternalStorage");
		// Four entries of 400 KiB make 1600 KiB, above the 1024 KiB limit; no more than two
		// entries of that size fit under it.
		for (int i = 0; i < 4; i++) {
			OutputStream out = disk.openOutput("picture" + i);
			out.write(new byte[400 * 1024]);
			out.close();
		}

		// Broadcasts are delivered on the main looper, so idling it runs the screen-off receivers
		// before trimAlarm looks for the alarm.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		// The service gets the alarm's own intent, as a fired alarm would deliver it; startCommand
		// passes flags 0 and start id 1.
		ServiceController<CacheService> service = Robolectric.buildService(CacheService.class, trimAlarm(app))
				.create().startCommand(0, 1);
		// Polls for at most 100 × 20 ms, about two seconds, and idles the main looper each round
		// so work posted back to it can finish and call stopSelf.
		for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}

		// Fails here if the loop above ran out of rounds rather than seeing the service stop.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// 1024 * 1024 is 1,048,576 bytes, the 1 MiB limit set above.
		assertTrue(disk.totalSize() < 1024 * 1024);
		assertEquals(false, CacheService.isTrimDue(app));
	}

	@Test
	public void screenOnCancelsTheTrim() {
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		// Checked first so that the later false result comes from the screen-on broadcast.
		assertTrue(CacheService.isTrimScheduled(app));

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		assertEquals(false, CacheService.isTrimScheduled(app));
	}
}
