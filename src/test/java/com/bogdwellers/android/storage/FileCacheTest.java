/*
 * Counts the entries of /proc/self/fd, one per open file descriptor on Linux, before and after 200
 * calls to FileCache.exists on a file written with openFileOutput. The growth must stay below 100,
 * which 200 leaked descriptors would exceed.
 */
package com.bogdwellers.android.storage;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
	@Test
	public void checkingThatAFileExistsLeavesNoFileOpen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.openFileOutput("present", 0).close();
		FileCache cache = new FileCache(app);
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 200; i++)
			assertTrue(cache.exists("present"));
		int opened = new File("/proc/self/fd").list().length - open;
		assertTrue(opened + " files left open", opened < 100);
	}
}
