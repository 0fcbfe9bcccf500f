package com.google.ads.mediation.flurry.impl;

/**
 * A request waiting in its ad space's CallbackQueue; started when it reaches the head, cancelled when removed
 * from there.
 */
public interface QueuedAdRequest {
    void start();

    /**
     * Undoes start(); called when the request is removed from the head.
     */
    void cancel();
}
