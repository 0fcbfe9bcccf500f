/*
 * Opens and closes 70 connections to a local HttpServer through an HttpStreamOpener built with 0
 * as its last argument, then expects exactly 64 entries in connectStartTimes.
 */
package com.bogdwellers.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;

public class HttpStreamOpenerTest {
	@Test
	public void connectionsBeyondTheTimeoutQueueKeepNoStartTime() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress().getPort() reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends the 200 answer with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			HttpStreamOpener opener = new HttpStreamOpener("test", false, true, false, true, 0);
			for (int i = 0; i < 70; i++) {
				opener.open(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/").openConnection(), null).close();
			}
			// The timeout thread holds the first connection for 20 s, and 64 more fill its queue.
			assertEquals(64, opener.connectStartTimes.size());
		} finally {
			server.stop(0);
		}
	}
}
