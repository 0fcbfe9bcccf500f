/*
 * Builds a CountLabelFormatter from the app's Resources with either a plural id or a string id,
 * and checks the label formatRange returns for a count, with 10 as its second argument. With a
 * plural id the count picks the singular or the plural form, and with a string id the count is put
 * before the string.
 */
package com.bogdwellers.android.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.renvorix.android.PluralIds;
import com.renvorix.android.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountLabelFormatterTest {
	@Test
	public void readsPluralsAndStringsByTheCodesNumericIds() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("1 kilometer", new CountLabelFormatter(res, PluralIds.kilometers, true).formatRange(1, 10));
		assertEquals("5 miles", new CountLabelFormatter(res, PluralIds.miles, true).formatRange(5, 10));
		assertEquals("2 Renvorix", new CountLabelFormatter(res, StringIds.app_name).formatRange(2, 10));
	}
}
