package com.adapter.mediation;

/**
 * Stand-in for the Flurry SDK's AdSession: only the type its listeners and controls refer to.
 */
class AdSession {
}
