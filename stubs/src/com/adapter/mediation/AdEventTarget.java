package com.adapter.mediation;

/**
 * Stand-in for the Flurry SDK's target of ad events.
 */
class AdEventTarget {
}
