/*
 * Lets cache trims run only while the screen is off. When the screen goes off with no trim alarm
 * pending and a trim due, it schedules one after service_trim_trigger_delay seconds. When the
 * screen comes on, it cancels any pending trim alarm.
 */
package com.renvorix.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.renvorix.android.IntegerIds;

public class ScreenStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean isTrimScheduled = CacheService.isTrimScheduled(context);
		if (Intent.ACTION_SCREEN_OFF.equals(action) && !isTrimScheduled) {
			if (CacheService.isTrimDue(context)) {
				CacheService.scheduleTrim(
						context,
						DateUtils.SECOND_IN_MILLIS
								* context
										.getResources()
										.getInteger(
												IntegerIds.service_trim_trigger_delay));
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(action) && isTrimScheduled) {
			CacheService.cancelTrim(context);
		}
	}
}
