package com.bogdwellers.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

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
		// A released list may be handed out again, but the one still held never is.
		Pools.release(second);
		List third = Pools.obtain(String.class);
		assertNotSame(first, third);
		// The held list keeps its content, so no later obtain clears a list that is in use.
		assertEquals(Collections.singletonList("kept"), first);
		// Both lists go back, so the pool ends as it began.
		Pools.release(third);
		Pools.release(first);
	}

	/** A cancel drops only the load that runs when it comes; one made idle or too late leaves the next load alone. */
	@Test
	public void aCancelDropsOnlyTheRunningLoad() throws Exception {
		final LoadGuard[] guard = new LoadGuard[1];
		final boolean[] cancelInLoad = {false};
		guard[0] = new LoadGuard(new Loader() {
			public Object load(Object args) {
				// This cancel arrives while the load runs, which is the only kind that drops the
				// result.
				if (cancelInLoad[0]) guard[0].cancel();
				return "page";
			}
		});
		LazyValue value = new LazyValue() {
			public boolean advance(Object magic, Loader loader) {
				// a cancel that comes after the load's check
				guard[0].cancel();
				return true;
			}
			public Object create() {
				return "uri";
			}
		};
		// This cancel comes while no load runs, so the first load below still returns its value.
		guard[0].cancel();
		assertEquals("page", guard[0].load(value));
		// The cancel made in advance during the previous load came too late for it, and it must
		// not carry over to this load.
		assertEquals("page", guard[0].load(value));
		cancelInLoad[0] = true;
		// The cancel made inside load turns this result into null.
		assertNull(guard[0].load(value));
	}
}
