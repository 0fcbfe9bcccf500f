package com.bogdwellers.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PoolsTest {
	@Test
	public void aListInUseIsNotHandedOutAgain() {
		List first = Pools.obtain(String.class);
		first.add("kept");
		List second = Pools.obtain(String.class);
		assertNotSame(first, second);
		Pools.release(second);
		List third = Pools.obtain(String.class);
		assertNotSame(first, third);
		assertEquals(Collections.singletonList("kept"), first);
		Pools.release(third);
		Pools.release(first);
	}
}
