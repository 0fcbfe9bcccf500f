/*
 * Runs a local HttpServer that answers every request with the one-byte body x and Cache-Control
 * max-age=600, no-transform, and records the If-Modified-Since header it received. The tests read
 * HttpMetadata from a live response and check HttpCacheFilter, revalidation through
 * HttpStreamOpener, decoding in HttpUrlStore.send, expiry without an Expires value, and a
 * JavaSerializer round trip. @Before starts a new server for each test and @After stops it.
 */
package com.bogdwellers.http.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bogdwellers.cache.store.HttpUrlStore;
import com.bogdwellers.http.HttpStreamOpener;
import com.bogdwellers.serial.JavaSerializer;
import com.bogdwellers.serial.Serializer;
import com.bogdwellers.util.UrlUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpCacheTest {
	private HttpServer server;
	/**
	 * Volatile because the server's handler thread writes it and the test thread reads it.
	 */
	private volatile String ifModifiedSince;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			ifModifiedSince = exchange.getRequestHeaders().getFirst("If-Modified-Since");
			exchange.getResponseHeaders().add("Cache-Control", "max-age=600, no-transform");
			// The length of 1 matches the single byte written next.
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write('x');
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private HttpURLConnection connect() throws Exception {
		return (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/a.png").openConnection();
	}

	private HttpMetadata fetchMetadata() throws Exception {
		HttpURLConnection conn = connect();
		// getResponseCode sends the request, so the response headers exist before
		// HeaderMetadataParser reads them.
		conn.getResponseCode();
		return (HttpMetadata) new HeaderMetadataParser().parse(conn);
	}

	@Test
	public void cacheControlSetsOnlyTheDirectivesGivenAndMaxAgeBoundsFreshness() throws Exception {
		HttpMetadata md = fetchMetadata();
		HttpCacheFilter filter = new HttpCacheFilter();
		assertTrue(md.isNoTransform());
		assertFalse(md.isNoStore());
		assertTrue(filter.allowsStorage(md));
		assertFalse(filter.allowsTransform(md));
		// Worked: max-age=600 is 600000 ms after the Date header, so exactly that moment is still
		// fresh and one millisecond later has expired.
		assertFalse(filter.isExpired(md, md.getDate() + 600000));
		assertTrue(filter.isExpired(md, md.getDate() + 600001));
	}

	@Test
	public void revalidatesAnEntryThatHasNoEtag() throws Exception {
		HttpMetadata md = fetchMetadata();
		HttpStreamOpener opener = new HttpStreamOpener("test", false, true, false, false, 0);
		// The earlier metadata is passed to open, and since that response carried no ETag the
		// request must carry If-Modified-Since, formatted as an HTTP date ending in GMT.
		assertEquals("x", UrlUtils.readStream(opener.open(connect(), md)));
		assertNotNull(ifModifiedSince);
		assertTrue(ifModifiedSince, ifModifiedSince.endsWith(" GMT"));
	}

	@Test
	public void sendDecodesTheAnswerWithTheHeadersJustReceived() throws Exception {
		// A Serializer whose read returns the Metadata it was given, so the object send returns
		// shows which headers it was decoded with.
		Serializer metadataOfAnswer = new Serializer() {
			public void write(Object o, OutputStream out) throws IOException { out.write('y'); }
			public boolean isTransforming() { return true; }
			public Object read(InputStream in, Metadata md) { return md; }
		};
		// The lambda only opens the connection's input stream and ignores the metadata; the third
		// argument is null.
		HttpUrlStore store = new HttpUrlStore((conn, md) -> conn.getInputStream(), metadataOfAnswer, null);
		HttpMetadata decodedWith = (HttpMetadata) store.send(connect().getURL(), "y");
		// no-transform is only in the server's answer, so true here shows that send decoded with
		// the headers of this response.
		assertTrue(decodedWith.isNoTransform());
	}

	@Test
	public void anEntryWithoutExpiresDoesNotExpire() {
		// Only 1000L, the fourth argument, is set; checked at time 2000, the entry must not count
		// as expired.
		assertFalse(new CacheEntryFilter(null, null).isExpired(new Metadata(null, null, null, 1000L, null, null), 2000));
	}

	@Test
	public void storedMetadataKeepsTheNonAuthoritativeFlag() throws Exception {
		// Built with the quoted tag "a" and a final true, then written and read back by
		// JavaSerializer, with null metadata for the read; equals must hold afterwards.
		HttpMetadata md = new HttpMetadata(null, null, null, 1000L, null, null, false, null, null, false, false, false, false,
				null, null, "\"a\"", true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JavaSerializer().write(md, out);
		assertEquals(md, new JavaSerializer().read(new ByteArrayInputStream(out.toByteArray()), null));
	}
}
