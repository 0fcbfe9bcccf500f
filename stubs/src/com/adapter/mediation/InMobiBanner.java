package com.adapter.mediation;

/**
 * Stand-in for the Flurry SDK's InMobiBanner: only the type its listeners and controls refer to.
 */
class InMobiBanner {
}
