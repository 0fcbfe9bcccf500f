package com.adapter.sdk.data.model.event.stats.tracking;

/**
 * Stand-in for the Flurry SDK's ad tracker handed to network adapters; they pass it on unread.
 */
public class AdTracker {
}
