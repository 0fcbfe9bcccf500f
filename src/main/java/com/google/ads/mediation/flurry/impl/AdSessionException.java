package com.google.ads.mediation.flurry.impl;

/**
 * A project session cannot start, e.g. its context already runs a session with another api key.
 */
public class AdSessionException extends Exception {
    public AdSessionException(String message) {
        super(message);
    }
}
