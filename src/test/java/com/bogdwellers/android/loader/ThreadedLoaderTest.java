/*
 * Robolectric tests of ThreadedLoader, a three-tier store with memory as its primary tier, disk as
 * its secondary and network as its tertiary, built here as the app builds its BitmapStore. The
 * first get of a URL returns null and starts a load. The result is then reported through a
 * StoreListener by whichever tier produced it. One test checks that a URL no tier can load still
 * gets a null answer from the tertiary tier. The other serves a PNG from a local HTTP server and
 * checks that it is loaded from the network, then from memory, then from disk by a second loader.
 */
package com.bogdwellers.android.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bogdwellers.android.cache.BitmapCache;
import com.bogdwellers.android.services.ExternalStorageLoader;
import com.bogdwellers.cache.store.Store;
import com.bogdwellers.cache.store.StoreListener;
import com.bogdwellers.cache2.FileCache;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThreadedLoaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A single-thread pool; an idle thread ends after 1 s.
	 */
	public static ThreadPoolExecutor executor() {
		return new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
	}

	/** Builds "BitmapStore" as the app does, over the given "ExternalStorage". */
	public static ThreadedLoader bitmapStore(FileCache disk, ThreadPoolExecutor diskExecutor) {
		return (ThreadedLoader) new ExternalStorageLoader(new BitmapCache(), diskExecutor, executor())
				.createService(RuntimeEnvironment.getApplication(), Collections.singletonMap("ExternalStorage", disk));
	}

	/** Waits for the first non-null value the loader reports; returns the tier it came from. */
	public static Store awaitLoaded(ThreadedLoader loader, URL url) throws Exception {
		CompletableFuture<Store> loaded = new CompletableFuture<>();
		loader.setListener(new StoreListener() {
			public void onGet(Store caller, Object key, Object result) {
				// Only the first non-null result counts; completing the future again has no
				// effect.
				if (result != null) loaded.complete(caller);
			}
			public void onPut(Store caller, Object key, Object value, Object old) {}
			public void onContains(Store caller, boolean contains, Object key) {}
			public void onRemove(Store caller, Object key, Object value) {}
		});
		// The first get finds nothing in any tier and returns null; the loaded value arrives only
		// through onGet.
		assertNull(loader.get(url));
		return loaded.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void aUrlNoTierCanLoadStillGetsItsAnswer() throws Exception {
		ThreadedLoader loader = bitmapStore(new FileCache(folder.newFolder("images")), executor());
		CompletableFuture<Object> answered = new CompletableFuture<>();
		loader.setListener(new StoreListener() {
			public void onGet(Store caller, Object key, Object result) {
				// Only the tertiary tier's answer is awaited; String.valueOf turns a null result
				// into "null".
				if (caller == loader.getTertiary()) answered.complete(String.valueOf(result));
			}
			public void onPut(Store caller, Object key, Object value, Object old) {}
			public void onContains(Store caller, boolean contains, Object key) {}
			public void onRemove(Store caller, Object key, Object value) {}
		});
		assertNull(loader.get(new URL("file:/pic.png")));
		assertEquals("null", answered.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void loadsFromNetworkThenMemoryThenDisk() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 4 by 3 image encoded as PNG, so the decoded bitmap's width can be checked.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.getResponseHeaders().add("Content-Type", "image/png");
			// 604800 seconds is a max-age of seven days.
			exchange.getResponseHeaders().add("Cache-Control", "max-age=604800, public");
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png");
			FileCache disk = new FileCache(folder.newFolder("images"));
			ThreadPoolExecutor diskExecutor = executor();
			ThreadedLoader first = bitmapStore(disk, diskExecutor);

			// The first load of the URL is expected to come from the network tier.
			assertSame(first.getTertiary(), awaitLoaded(first, url));
			// Now the memory tier holds the bitmap, so a plain get returns it at once.
			Bitmap inMemory = (Bitmap) first.get(url);
			assertEquals(4, inMemory.getWidth());
			diskExecutor.shutdown();
			// Waits until any disk work queued on this executor has finished, so the second loader
			// reads a complete folder.
			assertTrue(diskExecutor.awaitTermination(10, TimeUnit.SECONDS));

			// A new loader has an empty memory tier but shares the disk cache, so the load is
			// expected from the secondary tier.
			ThreadedLoader second = bitmapStore(disk, executor());
			assertSame(second.getSecondary(), awaitLoaded(second, url));
			assertNotNull(second.get(url));
			// The server was hit only once across both loaders.
			assertEquals(1, requests.get());
		} finally {
			server.stop(0);
		}
	}
}
