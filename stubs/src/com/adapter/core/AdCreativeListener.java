package com.adapter.core;

/**
 * Stand-in for the Flurry SDK's listener of a network adapter's creative; no calls of it are made here.
 */
public interface AdCreativeListener {
}
