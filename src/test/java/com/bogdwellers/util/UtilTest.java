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
}
