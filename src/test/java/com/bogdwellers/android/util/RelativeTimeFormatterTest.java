/*
 * Checks the phrases TimeAgoFormatter.format builds from the app's Resources for the span between
 * two times, and how ElapsedTime splits a span into months, days and hours. at() builds local
 * times in one fixed month, so the results do not depend on when the test runs.
 */
package com.bogdwellers.android.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelativeTimeFormatterTest {
	/**
	 * clear() drops the current time's minutes, seconds and milliseconds, which set() would
	 * otherwise keep, so two calls with the same arguments give the same value.
	 */
	private static long at(int day, int hour) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2013, Calendar.JANUARY, day, hour, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void describesTheSpanInWords() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("2 hours ago", TimeAgoFormatter.format(res, at(10, 7), at(10, 9)));
		assertEquals("an hour ago", TimeAgoFormatter.format(res, at(10, 8), at(10, 9)));
		// From hour 20 on one day to hour 21 on the next is 25 hours, which must read as a part of
		// the previous day rather than as a count of hours.
		assertEquals("yesterday evening", TimeAgoFormatter.format(res, at(9, 20), at(10, 21)));
		// A first time 72 hours after the second gives a phrase about the future.
		assertEquals("3 days from now", TimeAgoFormatter.format(res, at(13, 9), at(10, 9)));
	}

	@Test
	public void aMonthEndingOnAnEarlierDayKeepsTheDaysAfterIt() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2013, Calendar.JANUARY, 30, 9, 0);
		long start = c.getTimeInMillis();
		c.set(2013, Calendar.MARCH, 2, 12, 0);
		// getRemainders is indexed by the ElapsedTime.UNIT_ constants.
		long[] parts = new ElapsedTime(start, c.getTimeInMillis()).getRemainders();
		// January 30 plus one month is February 28, two days and three hours before noon on March 2
		assertEquals(1, parts[ElapsedTime.UNIT_MONTH]);
		assertEquals(2, parts[ElapsedTime.UNIT_DAY]);
		assertEquals(3, parts[ElapsedTime.UNIT_HOUR]);
	}
}
