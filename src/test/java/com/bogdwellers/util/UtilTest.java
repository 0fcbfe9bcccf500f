package com.bogdwellers.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {
	@Test
	public void pagingParameterIsReplacedNotRepeated() {
		QueryStringBuilder query = new QueryStringBuilder("count=20&max_id=50");
		query.setParameter("max_id", "40");
		query.setParameter("since_id", "7");
		query.setParameter("since_id", "7");
		assertEquals("count=20&max_id=40&since_id=7", query.toString());
	}

	/** The field sequence Tweet reads created_at with. */
	@Test
	public void parsesTweetTimestamp() throws Exception {
		TimestampParser parser = new TimestampParser();
		for (int field : new int[] {0, 2, 1, 5, 6, 7, 0, 4}) {
			parser.addField(field);
		}
		assertEquals(1219842525000L, parser.parse("Wed Aug 27 13:08:45 +0000 2008"));
	}
}
