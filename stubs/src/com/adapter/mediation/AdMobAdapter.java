package com.adapter.mediation;

/**
 * Stand-in for the Flurry SDK's AdMobAdapter: only the type its listeners and controls refer to.
 */
class AdMobAdapter {
}
