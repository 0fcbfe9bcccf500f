/*
 * Keeps the run count and the user's rating answer in SharedPreferences. incrementRunCount adds
 * one to "runCount" on each call, and setUserRateStatus stores an answer with the run count at
 * which it was given. shouldPromptRate uses both values to decide when to ask again.
 */
package com.bogdwellers.android.notification;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class RateTracker {
	public static final int incrementRunCount(SharedPreferences prefs) {
		int runCount = prefs.getInt("runCount", 0) + 1;
		Editor ed = prefs.edit();
		ed.putInt("runCount", runCount);
		ed.commit();
		return runCount;
	}

	public static final int getRunCount(SharedPreferences prefs) {
		return prefs.getInt("runCount", 0);
	}

	public static final void setUserRateStatus(SharedPreferences prefs, int status) {
		Editor ed = prefs.edit();
		ed.putInt("userRateStatus", status);
		ed.putInt("lastRateResponse", getRunCount(prefs));
		ed.commit();
	}

	public static final int getUserRateStatus(SharedPreferences prefs) {
		return prefs.getInt("userRateStatus", 0);
	}

	public static final boolean shouldPromptRate(SharedPreferences prefs, int regularRateInterval) {
		int rateStatus = getUserRateStatus(prefs);
		if (rateStatus == 0 || rateStatus == -1) {
			int runCount = getRunCount(prefs);
			int lastRateResponse = prefs.getInt("lastRateResponse", 0);
			// A prompt needs a run after the last answer whose count is a multiple of the
			// interval. With interval 5 and the last answer at run 10, the prompt shows at runs
			// 15, 20 and so on. An interval of 0 throws ArithmeticException.
			if (runCount > lastRateResponse && (runCount % regularRateInterval) == 0) {
				return true;
			}
		}
		return false;
	}
}
