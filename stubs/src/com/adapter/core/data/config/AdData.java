package com.adapter.core.data.config;

/**
 * Stand-in for the Flurry SDK's ad data handed to view adapters; they do not read it.
 */
public class AdData {
}
