/*
 * Builds threads from Runnables that all share one configured name, priority and
 * uncaught-exception handler. The shorter constructors pass null or -1, which newThread reads as
 * keeping the Thread default.
 */
package com.renvorix.android;

import java.util.concurrent.ThreadFactory;

/**
 * NamedThreadFactory: to produce (optionally
 * configured) threads with specifically set names.
 */
public class NamedThreadFactory implements ThreadFactory {

	private String threadName;
	private int priority;
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

	public NamedThreadFactory() {
		this(null);
	}

	public NamedThreadFactory(String name) {
		this(name, -1);
	}

	public NamedThreadFactory(String name, int priority) {
		this(name, priority, null);
	}

	public NamedThreadFactory(String name, int priority, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
		this.threadName = name;
		this.priority = priority;
		this.uncaughtExceptionHandler = uncaughtExceptionHandler;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);

		if (threadName != null) {
			thread.setName(threadName);
		}

		// -1 means keep the default priority. Any other value outside Thread's 1 to 10 range makes
		// setPriority throw IllegalArgumentException here, not in the constructor.
		if (priority != -1) {
			thread.setPriority(priority);
		}

		if (uncaughtExceptionHandler != null) {
			thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
		}

		return thread;
	}
}
