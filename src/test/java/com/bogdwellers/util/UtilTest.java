/*
 * Exercises three utilities. QueryStringBuilder replaces a parameter or appends it.
 * TimestampParser reads text through an added sequence of fields in a chosen time zone. BitUtils
 * is checked at bit positions from 31 up.
 */
package com.bogdwellers.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class UtilTest {
	@Test
	public void pagingParameterIsReplacedNotRepeated() {
		QueryStringBuilder query = new QueryStringBuilder("count=20&max_id=50");
		// max_id already exists, so its value is replaced where it stands. since_id is appended
		// once, and setting it again to the same value adds no second copy.
		query.setParameter("max_id", "40");
		query.setParameter("since_id", "7");
		query.setParameter("since_id", "7");
		assertEquals("count=20&max_id=40&since_id=7", query.toString());
	}

	@Test
	public void timestampHoursAndDayNamesAreReadAsWritten() throws Exception {
		TimestampParser parser = new TimestampParser(TimeZone.getTimeZone("America/New_York"));
		parser.addField(4);
		parser.addField(2);
		parser.addField(1);
		parser.addField(5);
		parser.addField(6);
		// 05:04 in New York is 10:04 GMT
		assertEquals(1577959440000L, parser.parse("2020-01-02 05:04"));
		TimestampParser days = new TimestampParser();
		days.addField(1);
		Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// The day is read back in GMT to check which weekday the parsed instant falls on.
		day.setTimeInMillis(days.parse("Monday"));
		assertEquals(Calendar.MONDAY, day.get(Calendar.DAY_OF_WEEK));
		// the same parser reads the next input afresh
		day.setTimeInMillis(days.parse("sun"));
		assertEquals(Calendar.SUNDAY, day.get(Calendar.DAY_OF_WEEK));
	}

	@Test
	public void bitsFromThirtyOneUpAreFlippedAndExtracted() {
		// 1L << 31 is 2147483648, positive as a long, so the flip must not go through int
		// arithmetic. Taking 36 bits of -1 gives 0xFFFFFFFFF, which is 2^36 - 1.
		assertEquals(1L << 31, BitUtils.flipBit(0L, 31));
		assertEquals(0xFFFFFFFFFL, BitUtils.extractBits(-1L, 0, 36));
	}
}
