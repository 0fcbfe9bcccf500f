/*
 * Writes four 100-byte entries into a FileCache with a 300-byte total limit, setLastModified
 * giving each a time one minute after the previous one. It then runs enforceLimits and expects
 * only the newest entry, key3, to remain.
 */
package com.bogdwellers.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCacheTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void enforceLimitsEvictsOldestUntilUnderTheTrimmedSize() throws Exception {
		FileCache cache = new FileCache(folder.newFolder("cache"));
		cache.setMaxTotalBytes(300);
		for (int i = 0; i < 4; i++) {
			OutputStream out = cache.openOutput("key" + i);
			out.write(new byte[100]);
			out.close();
			cache.setLastModified("key" + i, 1000000000000L + i * 60000L);
		}
		cache.enforceLimits();
		// 400 bytes reach the 300 limit; trimming to half of it (150) removes the three oldest.
		assertEquals(1, cache.count());
		assertTrue(cache.exists("key3"));
	}
}
