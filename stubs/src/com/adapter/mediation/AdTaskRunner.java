package com.adapter.mediation;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Flurry SDK's task runner: tasks run one after another on one background thread, each followed
 * by its onTaskDone or onTaskFailed there. getTaskTime gives the time a key's task was scheduled while it is
 * pending, else 0.
 */
class AdTaskRunner {
	private final ExecutorService executor;
	private final Map taskTimes = new HashMap();

	AdTaskRunner(final String name) {
		this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, name);
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	synchronized long getTaskTime(String key) {
		Long time = (Long)taskTimes.get(key);
		return time != null ? time.longValue() : 0L;
	}

	synchronized void schedule(final String key, final AdTask task) {
		taskTimes.put(key, Long.valueOf(System.currentTimeMillis()));
		executor.execute(new Runnable() {
			public void run() {
				boolean done = false;
				try {
					task.runTask();
					done = true;
				} catch (Throwable throwable) {
					AdLog.logThrowable(Log.ERROR, AdSpaceManager.logTag, "task " + key + " failed", throwable);
				}
				synchronized (AdTaskRunner.this) {
					taskTimes.remove(key);
				}
				if (done) {
					task.onTaskDone();
				} else {
					task.onTaskFailed();
				}
			}
		});
	}
}
