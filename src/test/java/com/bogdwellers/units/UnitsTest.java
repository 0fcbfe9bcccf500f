/*
 * Checks that ZEBI and YOBI equal 2^70 and 2^80 exactly, both beyond a long's range.
 */
package com.bogdwellers.units;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitsTest {
	@Test
	public void binaryPrefixesBeyondALongKeepTheirValue() {
		assertEquals(Math.pow(2, 70), Units.ZEBI, 0);
		assertEquals(Math.pow(2, 80), Units.YOBI, 0);
	}
}
