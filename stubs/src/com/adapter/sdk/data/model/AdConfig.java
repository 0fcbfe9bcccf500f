package com.adapter.sdk.data.model;

/**
 * Stand-in for the Flurry SDK's ad configuration handed to network adapters; they pass it on unread.
 */
public class AdConfig {
}
