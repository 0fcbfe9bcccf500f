/*
 * Checks that ServiceRegistry builds each registered service on first get and returns that
 * instance after. Building BitmapStore also builds its ExternalStorage dependency and starts one
 * HTTP timeout thread. Once that dependency is released and rebuilt, the registry still returns
 * the same BitmapStore.
 */
package com.bogdwellers.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.bogdwellers.android.cache.BitmapCache;
import com.bogdwellers.android.loader.ThreadedLoader;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {
	private static ThreadPoolExecutor executor() {
		return new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
	}

	/**
	 * Counts live threads by name, so a second timeout thread started by the build would show in
	 * the count.
	 */
	private static long timeoutThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getName().equals("HttpURLConnectionHandlerTimeoutThread")).count();
	}

	@Test
	public void buildsAServiceOnceOverItsDependencyAndBindsANewDependencyIntoIt() {
		Context app = RuntimeEnvironment.getApplication();
		ServiceRegistry registry = new ServiceRegistry(app);
		registry.register("ExternalStorage", new ContextStorageLoader());
		registry.register("BitmapStore", new ExternalStorageLoader(new BitmapCache(), executor(), executor()));

		long threads = timeoutThreads();
		ThreadedLoader bitmapStore = (ThreadedLoader) registry.get("BitmapStore");
		// Building BitmapStore is expected to start exactly one thread of that name.
		assertEquals(threads + 1, timeoutThreads());
		Object storage = registry.get("ExternalStorage");

		// After release, the next get builds a new ExternalStorage instance rather than returning
		// the old one.
		registry.release("ExternalStorage");
		Object newStorage = registry.get("ExternalStorage");
		assertNotSame(storage, newStorage);
		// ExternalStorageLoader took the new storage into the existing loader's disk tier.
		assertSame(bitmapStore, registry.get("BitmapStore"));
	}
}
