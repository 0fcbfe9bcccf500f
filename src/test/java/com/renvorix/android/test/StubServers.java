package com.renvorix.android.test;

import java.io.IOException;

/**
 * Starts the stand-in servers of stubs/ (stubs/stub-server start) for tests that reach the app's hosts; the
 * test JVM finds them through the hosts file and trust store that pom.xml's surefire argLine names.
 */
public final class StubServers {
	private static boolean started;

	public static synchronized void start() throws IOException, InterruptedException {
		// Servers start once per JVM. After a failed start the flag stays false, so the next call
		// tries again.
		if (started) return;
		Process p = new ProcessBuilder("bash", "stubs/stub-server", "start").inheritIO().start();
		if (p.waitFor() != 0) throw new IOException("stubs/stub-server start failed");
		started = true;
	}
}
