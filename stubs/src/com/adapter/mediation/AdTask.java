package com.adapter.mediation;

/**
 * Stand-in for the Flurry SDK's background task: AdTaskRunner calls runTask off the UI thread, then onTaskDone,
 * or onTaskFailed when runTask threw.
 */
abstract class AdTask {
	public abstract void runTask();

	public void onTaskDone() {
	}

	public void onTaskFailed() {
	}
}
