/*
 * Disconnects connections queued by the opener, one at a time, once each one's recorded start time
 * plus the connect and read timeouts has passed. An interrupt ends the loop.
 */
package com.bogdwellers.http;

import java.net.HttpURLConnection;

class ConnectionTimeoutTask implements Runnable {
	final HttpStreamOpener handler;
	
	ConnectionTimeoutTask(HttpStreamOpener handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		final int timeout = handler.connectTimeout;
		final int readTimeout = handler.readTimeout;
		try {
			final int effectiveTimeout = timeout + readTimeout;
			while (true) {
				final HttpURLConnection conn = (HttpURLConnection)handler.pendingConnections.take();
				try {
					// If a connection has no recorded start time, unboxing it fails here and the
					// connection is disconnected at once. Example: start 1000, timeouts 10000 each
					// and now 5000 give a sleep of 16000 ms.
					final int delta = (int)((Long)handler.connectStartTimes.remove(conn)+effectiveTimeout-System.currentTimeMillis());
					if (delta > 0) {
						Thread.sleep(delta);
					}
				} catch (NullPointerException ex) {}
				conn.disconnect();
			}
		} catch (InterruptedException ex) {}
	}
	
}
